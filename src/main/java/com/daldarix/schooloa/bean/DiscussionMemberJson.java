/*
 * Holds a member-list result made of a response code, status, timestamp, message and a list of
 * members. Each MembersBean implements UserInfoBean, so members can be handled through that
 * interface: getIds supplies userID and getHeaderIconWithName pairs nick with avatar.
 */
package com.daldarix.schooloa.bean;

import android.util.Pair;

import com.daldarix.schooloa.bean.impls.UserInfoBean;

import java.util.List;

public class DiscussionMemberJson {
  int code;

  private long ts;
  private int status;
  private List<MembersBean> members;

  public int getCode() {
    return code;
  }

  public List<MembersBean> getMembers() {
    return members;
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

  public void setMembers(List<MembersBean> members) {
    this.members = members;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setTs(long ts) {
    this.ts = ts;
  }

  /**
   * msg : 权限已关闭
   */

  private String msg;

  public static class MembersBean implements UserInfoBean {

    private String userID;
    private String avatar;
    private String nick;

    public String getAvatar() {
      return avatar;
    }

    /**
     * Members have no campus field, so the UserInfoBean campus id is always an empty string here.
     */
    @Override public String getCampusId() {
      return "";
    }

    @Override public Pair<String, String> getHeaderIconWithName() {
      // The pair's first value is the nick and its second the avatar.
      return new Pair<String, String>(nick, avatar);
    }

    @Override public String getIds() {
      return userID;
    }

    public String getNick() {
      return nick;
    }

    /**
     * There is no role field either, so roles are always an empty string.
     */
    @Override public String getRoles() {
      return "";
    }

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
