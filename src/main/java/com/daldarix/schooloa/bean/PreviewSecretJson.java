/*
 * Holds a campus-selection result: a list of CampusCardBean entries, a single DefaultCampusBean, a
 * makeFriend string and integer and string status values. Every member is a plain getter or
 * setter, and nothing is derived or checked.
 */
package com.daldarix.schooloa.bean;

import java.util.List;

public class PreviewSecretJson {
	int code;
	private String makeFriend;
	/**
	 * May be null when never set; getCampusCard returns this list itself rather than a copy.
	 */
	private List<CampusCardBean> campusCard;
	private DefaultCampusBean defaultCampus;
	String msg;
	private int status;
	private long ts;

	public int getCode() {
		return code;
	}

	public String getMakeFriend() {
		return makeFriend;
	}

	public List<CampusCardBean> getCampusCard() {
		return campusCard;
	}

	public DefaultCampusBean getDefaultCampus() {
		return defaultCampus;
	}

	public String getMsg() {
		return msg;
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

	public void setMakeFriend(String makeFriend) {
		this.makeFriend = makeFriend;
	}

	public void setCampusCard(List<CampusCardBean> campusCard) {
		this.campusCard = campusCard;
	}

	public void setDefaultCampus(DefaultCampusBean defaultCampus) {
		this.defaultCampus = defaultCampus;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}

	public static class CampusCardBean {
		private String campusID;
		private String campusName;

		public String getCampusID() {
			return campusID;
		}

		public String getCampusName() {
			return campusName;
		}

		public void setCampusID(String campusID) {
			this.campusID = campusID;
		}

		public void setCampusName(String campusName) {
			this.campusName = campusName;
		}
	}

	/**
	 * Has the same two fields as CampusCardBean but is a separate type, so a default campus cannot
	 * be placed in the campusCard list without converting it.
	 */
	public static class DefaultCampusBean {

		private String campusID;
		private String campusName;

		public String getCampusID() {
			return campusID;
		}

		public String getCampusName() {
			return campusName;
		}

		public void setCampusID(String campusID) {
			this.campusID = campusID;
		}

		public void setCampusName(String campusName) {
			this.campusName = campusName;
		}
	}
}
