/*
 * Holds the reply to posting a comment: a status, timestamp, code and message plus the created
 * comment, which nests its author as a UserBean and keeps the referenced user as an untyped
 * Object. Every member is a plain field read and written through accessors with no checks or
 * conversions.
 */
package com.daldarix.schooloa.bean;

public class CreateReplyNewCommentJson {
    /**
     * Package-private, so classes in the same package can reach it without the accessors; the
     * remaining fields are private.
     */
    int code;

    private CommentBean comment;
    private int status;
    private long ts;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public CommentBean getComment() {
        return comment;
    }

    public int getStatus() {
        return status;
    }

    public long getTs() {
        return ts;
    }

    public static class CommentBean {


        private String commentID;

        private UserBean user;
        /**
         * Declared as Object, so getRefUser hands back whatever was set, null when never set, and
         * callers must cast or inspect it themselves.
         */
        private Object refUser;

        /**
         * Epoch milliseconds returned unformatted by getCreateTime, 0 when unset.
         */
        private long createTime = 0;

        private String text;

        /**
         * Kept as an int and returned unchanged; nothing in this class converts it to a boolean.
         */
        private int canDeleteComment;

        public void setCommentID(String commentID) {
            this.commentID = commentID;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setRefUser(Object refUser) {
            this.refUser = refUser;
        }


        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setCanDeleteComment(int canDeleteComment) {
            this.canDeleteComment = canDeleteComment;
        }


        public String getCommentID() {
            return commentID;
        }

        public UserBean getUser() {
            return user;
        }

        public Object getRefUser() {
            return refUser;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getText() {
            return text;
        }

        public int getCanDeleteComment() {
            return canDeleteComment;
        }

        public static class UserBean {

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
}
