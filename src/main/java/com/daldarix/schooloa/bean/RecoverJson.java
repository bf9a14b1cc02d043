/*
 * Holds a list of recovery entries, each with content, an author, a delete flag and a time,
 * readable through IRecovery and IUser. The only logic is getRecoveryTime, which turns the stored
 * milliseconds into a short label chosen by how far back the time lies from the current clock.
 */
package com.daldarix.schooloa.bean;

import com.daldarix.schooloa.bean.impls.IRecovery;
import com.daldarix.schooloa.bean.impls.IUser;
import com.daldarix.schooloa.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class RecoverJson {

	int code;
	String msg;
	private List<RecoverysBean> recoverys;
	private int status;
	private long ts;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public List<RecoverysBean> getRecoverys() {
		return recoverys;
	}

	public int getStatus() {
		return status;
	}

	public long getTs() {
		return ts;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRecoverys(List<RecoverysBean> recoverys) {
		this.recoverys = recoverys;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}

	public static class RecoverysBean implements IRecovery {

		private ContentBean content;
		private String dynamicID;
		private int isDel;
		private long recoveryTime;
		private UserBean user;

		@Override
		public ContentBean getContent() {
			return content;
		}

		@Override
		public String getDynamicID() {
			return dynamicID;
		}

		@Override
		public int getIsDel() {
			return isDel;
		}

		/**
		 * Picks one of four formats. The threshold is 24 hours plus the time elapsed since the
		 * start of today, found by formatting now as YYYY_MM_DD and parsing it back. At 15:00 the
		 * threshold is 24h + 15h = 39h. A time 19 hours back, at 20:00 the previous day, passes,
		 * and because its day of week differs it gets a fixed prefix before HH_MM. A time earlier
		 * on the same day gets HH_MM alone. A time 53 hours back fails the test and falls to the
		 * year check.
		 */
		@Override
		public String getRecoveryTime() {
			long currentTime = System.currentTimeMillis();
			// today or yesterday: show the time only, otherwise the date as well
			if (currentTime - recoveryTime < 86400000L + (currentTime - DateUtil
					.StringToDate(DateUtil.DateToString(new Date(currentTime), DateUtil.DateStyle.YYYY_MM_DD)).getTime())) {
				return new Date(currentTime).getDay() == new Date(recoveryTime).getDay() ? DateUtil
						.DateToString(new Date(recoveryTime), DateUtil.DateStyle
								.HH_MM) : "\u6628\u5929 " + DateUtil.DateToString(new Date(recoveryTime), DateUtil.DateStyle
						.HH_MM);
			} else {
				// getYear counts years since 1900, so equality means the same calendar year; a
				// time in the same year gets MM_DD_HH_MM, while a time in December of the previous
				// year gets the full YYYY_MM_DD_HH_MM form.
				return new Date(currentTime).getYear() == new Date(recoveryTime).getYear() ? DateUtil
						.DateToString(new Date(recoveryTime), DateUtil.DateStyle
								.MM_DD_HH_MM) : DateUtil.DateToString(new Date(recoveryTime), DateUtil.DateStyle
						.YYYY_MM_DD_HH_MM);
			}

		}

		@Override
		public UserBean getUser() {
			return user;
		}

		public void setContent(ContentBean content) {
			this.content = content;
		}

		public void setDynamicID(String dynamicID) {
			this.dynamicID = dynamicID;
		}

		public void setIsDel(int isDel) {
			this.isDel = isDel;
		}

		public void setRecoveryTime(long recoveryTime) {
			this.recoveryTime = recoveryTime;
		}

		public void setUser(UserBean user) {
			this.user = user;
		}

		/**
		 * Entry body: an int ctype, a plain rContent string and a cContent holding text and image
		 * strings.
		 */
		public static class ContentBean {

			private CContentBean cContent;
			private int ctype;
			private String rContent;

			public CContentBean getCContent() {
				return cContent;
			}

			public int getCtype() {
				return ctype;
			}

			public String getRContent() {
				return rContent;
			}

			public void setCContent(CContentBean cContent) {
				this.cContent = cContent;
			}

			public void setCtype(int ctype) {
				this.ctype = ctype;
			}

			public void setRContent(String rContent) {
				this.rContent = rContent;
			}

			public static class CContentBean {
				private List<String> images;
				private String text;

				public List<String> getImages() {
					return images;
				}

				public String getText() {
					return text;
				}

				public void setImages(List<String> images) {
					this.images = images;
				}

				public void setText(String text) {
					this.text = text;
				}
			}
		}

		/**
		 * Author of the entry, readable as IUser through getUser.
		 */
		public static class UserBean implements IUser {

			private String avatar;
			private String nick;
			private String userID;

			@Override
			public String getAvatar() {
				return avatar;
			}

			@Override
			public String getNick() {
				return nick;
			}

			@Override
			public String getUserID() {
				return userID;
			}

			public void setAvatar(String avatar) {
				this.avatar = avatar;
			}

			public void setNick(String nick) {
				this.nick = nick;
			}

			public void setUserID(String userID) {
				this.userID = userID;
			}
		}
	}
}
