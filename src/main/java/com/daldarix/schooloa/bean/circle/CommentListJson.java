/*
 * Holds a list of comments together with a numeric code, a message, a status, a timestamp and two
 * further values, more and start, each exposed through a plain getter and setter pair. Each
 * comment is a DynamicCommentsBean that implements IComment, so callers can handle it through that
 * interface. Each comment turns its numeric id, delete flag and creation time into strings on
 * every read. Each comment also carries two IUser objects, an author and a referenced user, which
 * have the same three string fields. No method here checks or changes values beyond storing and
 * returning them.
 */
package com.daldarix.schooloa.bean.circle;

import com.daldarix.schooloa.bean.impls.IComment;
import com.daldarix.schooloa.bean.impls.IUser;
import com.daldarix.schooloa.utils.DateUtil;

import java.util.List;

/**
 * 所有消息 来自于某个动态。
 */
public class CommentListJson {

    int code;
    String msg;
    private int more;
    private String start;
    private int status;
    private long ts;

    /**
     * Returned as stored, not copied: the getter hands back the same list object passed to
     * setDynamicComments, and it is null until that setter runs.
     */
    private List<DynamicCommentsBean> dynamicComments;

    public int getCode() {
        return code;
    }

    public List<DynamicCommentsBean> getDynamicComments() {
        return dynamicComments;
    }

    public int getMore() {
        return more;
    }

    public String getMsg() {
        return msg;
    }

    public String getStart() {
        return start;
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

    public void setDynamicComments(List<DynamicCommentsBean> dynamicComments) {
        this.dynamicComments = dynamicComments;
    }

    public void setMore(int more) {
        this.more = more;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    /**
     * Stores raw numbers for the id, delete flag and time, but its IComment getters return text,
     * so each of those three properties has a setter and a getter of different types.
     */
    public static class DynamicCommentsBean implements IComment{
        private int canDeleteComment;
        private long commentID;
        private long createTime;

        private RefUserBean refUser;
        private String text;

        private UserBean user;

        public String getCanDeleteComment() {
            // String concatenation renders the int in decimal, so a stored 1 comes back as "1" and
            // 0 as "0".
            return canDeleteComment+"";
        }

        public String getCommentID() {
            // An id of 0 comes back as "0" here, whereas the detail page's CommentsBean returns an
            // empty string for it.
            return commentID+"";
        }

        public String getCreateTime() {
            // Formats on each call through DateUtil.getSpecifyTime; no getter returns the raw
            // long, so only its formatted form leaves this class.
            return DateUtil.getSpecifyTime(createTime);
        }

        public RefUserBean getRefUser() {
            return refUser;
        }

        public String getText() {
            return text;
        }

        public UserBean getUser() {
            return user;
        }

        public void setCanDeleteComment(int canDeleteComment) {
            this.canDeleteComment = canDeleteComment;
        }

        public void setCommentID(long commentID) {
            this.commentID = commentID;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setRefUser(RefUserBean refUser) {
            this.refUser = refUser;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Field for field the same as UserBean; both implement IUser, so code reading a comment
         * can treat the author and the referenced user alike.
         */
        public static class RefUserBean implements IUser{
            private String avatar;
            private String nick;
            private String userID;

            public String getAvatar() {
                return avatar;
            }

            public String getNick() {
                return nick;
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

        public static class UserBean implements IUser{
            private String avatar;
            private String nick;
            private String userID;

            public String getAvatar() {
                return avatar;
            }

            public String getNick() {
                return nick;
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
}
