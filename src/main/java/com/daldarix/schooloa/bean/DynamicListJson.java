/*
 * Holds a list result: top-level code, status, more, ts, start, wallPaperCus and msg, one UserBean
 * and a list of DynamicsBean entries. Each DynamicsBean adapts a nested shape (content with ctype
 * and cContent, an author, comments and like users) to IDynamics. Along the way it turns numeric
 * ids and times into strings and splits the allImage pairs into a url list and a thumbnail list.
 * Comments and like users are nested beans implementing IComment and IUser, and DynamicsBean
 * copies them into interface-typed lists on every call. upLoadStatus is the only field given an
 * initial value in code.
 */
package com.daldarix.schooloa.bean;

import com.daldarix.schooloa.bean.impls.IComment;
import com.daldarix.schooloa.bean.impls.IDynamics;
import com.daldarix.schooloa.bean.impls.IUser;
import com.daldarix.schooloa.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class DynamicListJson {

    int code;
    private int status;
    private int more;
    private long ts;
    private String wallPaperCus;
    private String start;

    /**
     * The top-level user is a UserBean, which does not implement IUser, unlike the author,
     * commenter and liker beans inside each entry.
     */
    private UserBean user;

    private List<DynamicsBean> dynamics;

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public int getMore() {
        return more;
    }

    public long getTs() {
        return ts;
    }

    public String getWallPaperCus() {
        return wallPaperCus;
    }

    public String getStart() {
        return start;
    }

    public UserBean getUser() {
        return user;
    }

    public List<DynamicsBean> getDynamics() {
        return dynamics;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMore(int more) {
        this.more = more;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setWallPaperCus(String wallPaperCus) {
        this.wallPaperCus = wallPaperCus;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setDynamics(List<DynamicsBean> dynamics) {
        this.dynamics = dynamics;
    }

    /**
     * msg : 权限已关闭
     */

    String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class UserBean {
        private String userID;
        private String avatar;
        private String nick;

        public String getUserID() {
            return userID;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNick() {
            return nick;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }
    }

    /**
     * Text, images, type and image lists are not stored on the entry itself but are read through
     * content and content.cContent. So content, and for most of these getters its cContent, must
     * be set before getText, getImages, getCtype, getThumbnailList or getUrlList are called.
     */
    public static class DynamicsBean implements IDynamics {
        private long dynamicID;
        private long createTime;

        private ContentBean content;

        private UserBeanX user;
        private int isLike;
        private int likeCount;
        private int commentCount;
        private String transferDynamicID;
        private int transferCount;
        private int isComments;
        private int canDeleteDynamic;
        private int isFollowing;
        private List<CommentsBean> comments;

        private List<LikeUsersBean> likeUsers;
        private int upLoadStatus = 1;//默认为上传成功。。。

        @Override
        public int getCanDeleteDynamic() {
            return canDeleteDynamic;
        }

        public int getCommentCount() {
            return commentCount;
        }

        @Override
        public List<IComment> getComments() {
            // Builds a fresh List<IComment> and adds each CommentsBean, because a
            // List<CommentsBean> cannot be returned where List<IComment> is expected. Adding to or
            // removing from the result leaves the bean unchanged, whereas getRealCommentBean hands
            // out the stored list.
            List<IComment> cs = new ArrayList<>();
            for (CommentsBean bean : comments) {
                cs.add(bean);
            }
            return cs;
        }

        public ContentBean getContent() {
            return content;
        }

        @Override
        public String getCreateTime() {
            // Passes the raw createTime number to DateUtil.getSpecifyTime and returns that text;
            // the stored long is not changed.
            return DateUtil.getSpecifyTime(createTime);
        }

        @Override
        public String getCtype() {
            // Reads the private ctype straight from content, which is allowed because both classes
            // share one enclosing class, and turns it into text: ctype 2 gives "2".
            return content.ctype + "";
        }

        @Override public String getDynamicID() {
            // Concatenating with "" turns the numeric id into text, e.g. 1024 gives "1024".
            return dynamicID + "";
        }

        @Override
        public List<String> getImages() {
            // Returns cContent's plain images list as stored, not the urls collected from allImage
            // by getUrlList.
            return content.cContent.getImages();
        }

        @Override
        public int getIsComments() {
            return isComments;
        }

        public int getIsFollowing() {
            return isFollowing;
        }

        @Override
        public int getIsLike() {
            return isLike;
        }

        public int getLikeCount() {
            return likeCount;
        }

        @Override public List<IUser> getLikeUsers() {
            // Copies into a List<IUser> for the same generics reason as getComments;
            // getRealLikeUsers returns the stored list instead.
            List<IUser> us = new ArrayList<>();
            for (LikeUsersBean bean : likeUsers) {
                us.add(bean);
            }
            return us;
        }

        /**
         * Returns the stored list itself, so changes made through it alter this entry.
         */
        public List<CommentsBean> getRealCommentBean() {
            return comments;
        }

        public List<LikeUsersBean> getRealLikeUsers() {
            return likeUsers;
        }

        @Override
        public String getText() {
            return content.cContent.getText();
        }

        @Override public List<String> getThumbnailList() {
            // A null allImage list yields an empty list. Entries are visited in list order, so
            // index i here matches index i of getUrlList. For example, allImage [{url A, thumbnail
            // a}, {url B, thumbnail b}] gives [a, b] here and [A, B] there.
            List<String> list = new ArrayList<>();
            if (content.getCContent().getAllImage() == null) return list;
            for (ContentBean.CContentBean.AllImageBean bean : content.getCContent().getAllImage()) {
                list.add(bean.getThumbnail());
            }
            return list;
        }

        public int getTransferCount() {
            return transferCount;
        }

        public String getTransferDynamicID() {
            return transferDynamicID;
        }

        @Override
        public List<String> getUrlList() {
            // Same walk over allImage as getThumbnailList, but it collects each full url.
            List<String> list = new ArrayList<>();
            if (content.getCContent().getAllImage() == null) return list;
            for (ContentBean.CContentBean.AllImageBean bean : content.getCContent().getAllImage()) {
                list.add(bean.getUrl());
            }
            return list;
        }

        @Override
        public UserBeanX getUser() {
            return user;
        }

        public void setCanDeleteDynamic(int canDeleteDynamic) {
            this.canDeleteDynamic = canDeleteDynamic;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setComments(List<CommentsBean> comments) {
            this.comments = comments;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDynamicID(long dynamicID) {
            this.dynamicID = dynamicID;
        }

        public void setIsComments(int isComments) {
            this.isComments = isComments;
        }

        public void setIsFollowing(int isFollowing) {
            this.isFollowing = isFollowing;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setLikeUsers(List<LikeUsersBean> likeUsers) {
            this.likeUsers = likeUsers;
        }

        public void setTransferCount(int transferCount) {
            this.transferCount = transferCount;
        }

        public void setTransferDynamicID(String transferDynamicID) {
            this.transferDynamicID = transferDynamicID;
        }

        public void setUpLoadStatus(int upLoadStatus) {
            this.upLoadStatus = upLoadStatus;
        }

        public void setUser(UserBeanX user) {
            this.user = user;
        }

        /**
         * Reports upLoadStatus, which starts at 1; within this class only setUpLoadStatus changes
         * it.
         */
        @Override public int upLoadedStatus() {
            return upLoadStatus;
        }

        /**
         * Carries the entry type code ctype and the cContent payload; DynamicsBean reads both,
         * partly through direct field access.
         */
        public static class ContentBean {
            public int getCtype() {
                return ctype;
            }

            private int ctype;

            private CContentBean cContent;

            public CContentBean getCContent() {
                return cContent;
            }

            public void setCtype(int ctype) {
                this.ctype = ctype;
            }

            public void setCContent(CContentBean cContent) {
                this.cContent = cContent;
            }

            /**
             * Holds the entry text plus two forms of images: images, a plain list of strings, and
             * allImage, a list of url and thumbnail pairs. isOriginal is only stored and read
             * back.
             */
            public static class CContentBean {
                private String text;
                private List<String> images;
                private List<AllImageBean> allImage;
                private int isOriginal;

                public List<AllImageBean> getAllImage() {
                    return allImage;
                }

                public List<String> getImages() {
                    return images;
                }

                public int getIsOriginal() {
                    return isOriginal;
                }

                public String getText() {
                    return text;
                }

                public void setAllImage(List<AllImageBean> allImage) {
                    this.allImage = allImage;
                }

                public void setImages(List<String> images) {
                    this.images = images;
                }

                public void setIsOriginal(int isOriginal) {
                    this.isOriginal = isOriginal;
                }

                public void setText(String text) {
                    this.text = text;
                }

                /**
                 * One image as a full url and its thumbnail; getUrlList takes the first and
                 * getThumbnailList the second.
                 */
                public static class AllImageBean {
                    private String url;
                    private String thumbnail;

                    public String getThumbnail() {
                        return thumbnail;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setThumbnail(String thumbnail) {
                        this.thumbnail = thumbnail;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }
            }
        }

        /**
         * The entry's author, exposed through IUser with the same three fields as the top-level
         * UserBean.
         */
        public static class UserBeanX implements IUser {
            private String userID;
            private String avatar;
            private String nick;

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

        /**
         * One comment with its text, numeric id, raw creation time, a delete flag, its author in
         * user and a second IUser in refUser.
         */
        public static class CommentsBean implements IComment {
            private String text;
            private long commentID;
            private long createTime;
            private int canDeleteComment;

            private UserBeanXX user;
            private RefUserBean refUser;

            public CommentsBean() {
            }

            /**
             * Turns the int flag into text, e.g. 1 gives "1".
             */
            @Override public String getCanDeleteComment() {
                return canDeleteComment + "";
            }

            /**
             * Any non-zero id becomes its decimal text, e.g. 57 gives "57".
             */
            @Override public String getCommentID() {
                // An unsent comment (id 0) has no id yet.
                return commentID == 0 ? "" : commentID + "";
            }

            @Override
            public String getCreateTime() {
                // Formats the raw createTime through DateUtil.getSpecifyTime, like
                // DynamicsBean.getCreateTime.
                return DateUtil.getSpecifyTime(createTime);
            }

            @Override public RefUserBean getRefUser() {
                return refUser;
            }

            @Override
            public String getText() {
                return text;
            }

            @Override
            public UserBeanXX getUser() {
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

            public void setUser(UserBeanXX user) {
                this.user = user;
            }

            /**
             * The comment's author, with the same three IUser values as RefUserBean.
             */
            public static class UserBeanXX implements IUser {
                private String userID;
                private String nick;
                private String avatar;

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

            public static class RefUserBean implements IUser {
                private String userID;
                private String avatar;
                private String nick;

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

        /**
         * A liker has only userID and nick, so getAvatar always returns an empty string.
         */
        public static class LikeUsersBean implements IUser {
            private String userID;
            private String nick;

            public LikeUsersBean() {
            }

            /**
             * Equality uses userID alone, so two entries with the same userID but different nicks
             * are equal. hashCode uses the same field, which keeps hash-based sets and maps
             * consistent with equals.
             */
            @Override public boolean equals(Object o) {
                if (!(o instanceof LikeUsersBean)) return false;
                LikeUsersBean other = (LikeUsersBean) o;
                return other.userID.equals(this.userID);
            }

            @Override
            public String getAvatar() {
                return "";
            }

            @Override
            public String getNick() {
                return nick;
            }

            @Override
            public String getUserID() {
                return userID;
            }

            @Override public int hashCode() {
                return userID.hashCode();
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
