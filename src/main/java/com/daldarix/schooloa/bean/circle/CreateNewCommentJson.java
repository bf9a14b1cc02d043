/*
 * Holds the reply to creating a comment: a numeric code, a message, a status, a timestamp and the
 * one new comment as a CommentBean. Unlike the comment beans that implement IComment, CommentBean
 * returns its id, delete flag and creation time as the raw numbers it stores. It also types its
 * referenced user as Object, so that value's runtime type is whatever was set.
 */
package com.daldarix.schooloa.bean.circle;

/**
 * 这个类用来处理创建了一条新的评论
 */
public class CreateNewCommentJson {

    int code;

    private CommentBean comment;

    private String msg;
    private int status;
    private long ts;

    public int getCode() {
        return code;
    }

    public CommentBean getComment() {
        return comment;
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

    public void setComment(CommentBean comment) {
        this.comment = comment;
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

    /**
     * Implements no interface, so code written against IComment cannot take it directly; its
     * values would have to be moved into an IComment type first.
     */
    public static class CommentBean {
        private int canDeleteComment;
        private long commentID;
        private long createTime;
        /**
         * Typed as Object, so reading it needs an instanceof check or a cast; it stays null until
         * setRefUser is called.
         */
        private Object refUser;
        private String text;

        private UserBean user;

        public int getCanDeleteComment() {
            return canDeleteComment;
        }

        public long getCommentID() {
            return commentID;
        }

        /**
         * Returns the raw long rather than text from DateUtil as the other comment beans do, so
         * callers format it themselves.
         */
        public long getCreateTime() {
            return createTime;
        }

        public Object getRefUser() {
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

        public void setRefUser(Object refUser) {
            this.refUser = refUser;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Has the same three string fields as the author beans elsewhere, but does not implement
         * IUser.
         */
        public static class UserBean {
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
