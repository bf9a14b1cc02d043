/*
 * Holds a group-detail result: response code, message, status, timestamp, one GroupBean, one
 * GroupNoticeBean, myRole, belongSchool and the member list. GroupBean carries the group's id,
 * title, avatar, campus, status, member count and a CreatorBean. Each member implements
 * UserInfoBean so members can be handled through that interface. GroupBean's creation time is
 * handed out as formatted text, while the notice's is handed out raw.
 */
package com.daldarix.schooloa.bean;

import android.util.Pair;

import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class GroupInformationJson {

    private String msg;
    int code;
    private int status;
    private long ts;

    private GroupBean group;

    private int myRole;

    private String belongSchool;
    public String getBelongSchool() {
        return belongSchool;
    }

    public void setBelongSchool(String belongSchool) {
        this.belongSchool = belongSchool;
    }

    private List<MembersBean> members;

    /**
     * A notice with its content, its createBy value and a creation time that getCreateTime returns
     * as the stored long, not as formatted text.
     */
    public static class GroupNoticeBean {
        private String content;

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        private String createBy;
        private long createTime;

        public String getContent() {
            return content;
        }

        public String getCreateBy() {
            return createBy;
        }

        public long getCreateTime() {
            return createTime;
        }
    }

    private GroupNoticeBean notice;

    public void setCode(int code) {
        this.code = code;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setGroup(GroupBean group) {
        this.group = group;
    }

    public void setMembers(List<MembersBean> members) {
        this.members = members;
    }

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public long getTs() {
        return ts;
    }

    public GroupBean getGroup() {
        return group;
    }

    public GroupNoticeBean getNotice() {
        return notice;
    }

    public int getMyRole() {
        return myRole;
    }

    public List<MembersBean> getMembers() {
        return members;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNotice(GroupNoticeBean notice) {
        this.notice = notice;
    }

    public void setMyRole(int myRole) {
        this.myRole = myRole;
    }

    public String getMsg() {
        return msg;
    }

    public static class GroupBean {
        /**
         * The group id is kept as a long, and getGID returns it without conversion.
         */
        private long GID;
        private String title;
        private String avatar;

        private CreatorBean creator;
        private String campus;
        private int status;
        private long createTime;
        private int memberCount;

        public String getAvatar() {
            return avatar;
        }

        public String getCampus() {
            return campus;
        }

        public String getCreateTime() {
            // java.util.Date reads createTime as milliseconds since the epoch, and DateUtil
            // renders it in its year-month-day hour-minute style. No getter returns the raw long.
            return DateUtil.DateToString(new Date(createTime),DateUtil.DateStyle.YYYY_MM_DD_HH_MM);
        }

        public CreatorBean getCreator() {
            return creator;
        }

        public long getGID() {
            return GID;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCampus(String campus) {
            this.campus = campus;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCreator(CreatorBean creator) {
            this.creator = creator;
        }

        public void setGID(long GID) {
            this.GID = GID;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * The creator is known only by userID and nick; there is no avatar here.
         */
        public static class CreatorBean {
            private String userID;
            private String nick;

            public String getNick() {
                return nick;
            }

            public String getUserID() {
                return userID;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public void setUserID(String userID) {
                this.userID = userID;
            }
        }
    }

    /**
     * Member entry with role as an int and roleName as text. Its UserInfoBean methods give userID
     * as the ids value, pair nick with avatar, and return empty strings for campus id and roles.
     */
    public static class MembersBean implements UserInfoBean {
        private String userID;
        private String avatar;
        private String nick;
        private int role;
        private String roleName;

        public String getAvatar() {
            return avatar;
        }

        public String getNick() {
            return nick;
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

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        @Override
        public String getCampusId() {
            return "";
        }

        @Override
        public String getRoles() {
            // Always empty; role and roleName are read only through getRole and getRoleName.
            return "";
        }

        @Override
        public String getIds() {
            return userID;
        }

        @Override
        public Pair<String, String> getHeaderIconWithName() {
            // The pair's first value is the nick and its second the avatar.
            return new Pair<String, String>(nick,avatar);
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }
    }
}
