/*
 * Holds a class group's details: the group with its leader, the member list, a notice and its
 * time, the caller's role as an int, and the school and class it belongs to, alongside status,
 * timestamp, code and message. The only computed values are the notice time, which is formatted on
 * read, and the member adapter methods that expose MembersBean through UserInfoBean. All nested
 * beans are filled by setters and keep no shared state.
 */
package com.daldarix.schooloa.bean;

import android.util.Pair;

import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class ClassGroupInformationJson {

    private String notice;
    private int myRole;
    private GroupBean group;
    private int status;
    private long ts;
    private List<MembersBean> members;
    /**
     * Package-private, so code in the same package can access it directly; msg is private.
     */
    int code;
    private String msg;

    private String belongSchool;

    private String belongClass;

    /**
     * Epoch milliseconds; 0 is the unset marker that getNoticeTime turns into an empty string.
     */
    private long noticeTime = 0;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setMyRole(int myRole) {
        this.myRole = myRole;
    }

    public void setGroup(GroupBean group) {
        this.group = group;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setMembers(List<MembersBean> members) {
        this.members = members;
    }

    public String getNotice() {
        return notice;
    }

    public int getMyRole() {
        return myRole;
    }

    public GroupBean getGroup() {
        return group;
    }

    public int getStatus() {
        return status;
    }

    public long getTs() {
        return ts;
    }

    public List<MembersBean> getMembers() {
        return members;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    public String getBelongSchool() {
        return belongSchool;
    }

    public void setBelongSchool(String belongSchool) {
        this.belongSchool = belongSchool;
    }

    public String getBelongClass() {
        return belongClass;
    }

    public void setBelongClass(String belongClass) {
        this.belongClass = belongClass;
    }

    public String getNoticeTime() {
        // Returns a String rather than the stored long; e.g. 0 gives "", while any nonzero value,
        // even a negative one, is formatted in the full year style with no current-year shortening
        // as in BackLogListJson.
        return noticeTime == 0 ? "" : DateUtil.DateToString(new Date(noticeTime), DateUtil.DateStyle.YYYY_MM_DD_HH_MM);
    }

    public void setNoticeTime(long noticeTime) {
        this.noticeTime = noticeTime;
    }

    /**
     * Group record; GID and createTime default to 0, and the leader is kept as a separate nested
     * bean.
     */
    public static class GroupBean {

        /**
         * Stored as given, independent of the size of the members list.
         */
        private int memberCount;
        private LeaderBean leader;
        private long GID = 0;
        private String avatar;
        private String title;
        private int status;
        private long createTime = 0;

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public void setLeader(LeaderBean leader) {
            this.leader = leader;
        }

        public void setGID(long GID) {
            this.GID = GID;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public LeaderBean getLeader() {
            return leader;
        }

        public long getGID() {
            return GID;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTitle() {
            return title;
        }

        public int getStatus() {
            return status;
        }

        public long getCreateTime() {
            return createTime;
        }

        public static class LeaderBean {

            private String nick;
            private String avatar;
            private String userID;

            public void setNick(String nick) {
                this.nick = nick;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setUserID(String userID) {
                this.userID = userID;
            }


            public String getNick() {
                return nick;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getUserID() {
                return userID;
            }
        }
    }

    /**
     * Member seen through UserInfoBean; the interface methods map onto userID, nick, avatar and
     * roleName, and getCampusId returns a constant.
     */
    public static class MembersBean implements UserInfoBean {

        private String nick;
        private String avatar;
        private int role;
        private String roleName;
        private String userID;

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getRole() {
            return role;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getUserID() {
            return userID;
        }

        @Override
        public String getIds() {
            return userID;
        }

        @Override
        public Pair<String, String> getHeaderIconWithName() {
            // Builds a new Pair on each call with nick first and avatar second, e.g. nick "n1" and
            // avatar "a1.png" give Pair("n1", "a1.png").
            return new Pair<>(nick, avatar);
        }

        @Override
        public String getRoles() {
            // Returns the text roleName, not the int role, so the two can disagree if they are set
            // inconsistently.
            return roleName;
        }

        @Override
        public String getCampusId() {
            // Always an empty string, never null.
            return "";
        }
    }
}
