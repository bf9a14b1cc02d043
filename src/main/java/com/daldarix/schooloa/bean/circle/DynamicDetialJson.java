/*
 * Holds one dynamic with its comments, likers and content, wrapped in a numeric code, message,
 * status and timestamp. On read, DynamicBean presents comments as IComment and likers as IUser by
 * copying them into fresh lists, and it turns its id and creation time into strings. The comment
 * and user beans mirror those in the comment list. LikeUsersBean alone defines equality, by
 * userID, so collections of likers match an entry by id whatever its nick or avatar. ContentBean
 * nests the text, images and repost fields under a numeric type.
 */
package com.daldarix.schooloa.bean.circle;

import com.daldarix.schooloa.bean.impls.IComment;
import com.daldarix.schooloa.bean.impls.IUser;
import com.daldarix.schooloa.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情页面
 */

public class DynamicDetialJson {

    int code;
    String msg;
    private DynamicBean dynamic;
    private int status;
    private long ts;

    public int getCode() {
        return code;
    }

    public DynamicBean getDynamic() {
        return dynamic;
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

    public void setDynamic(DynamicBean dynamic) {
        this.dynamic = dynamic;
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
     * Counts and flags are stored exactly as set; nothing here keeps commentCount equal to the
     * size of comments, or likeCount equal to the size of likeUsers.
     */
    public static class DynamicBean {
        private int canDeleteDynamic;
        private int commentCount;

        private List<CommentsBean> comments;

        private ContentBean content;
        private long createTime;
        private int dynamicID;
        private int isComments;
        private int isFollowing;
        private int isLike;
        private int likeCount;

        private List<LikeUsersBean> likeUsers;
        private int transferCount;
        private int transferDynamicID;

        private UserBean user;

        public int getCanDeleteDynamic() {
            return canDeleteDynamic;
        }

        public int getCommentCount() {
            return commentCount;
        }

        /**
         * Builds a new list on each call by copying references one by one. Adding to or removing
         * from the result leaves the stored list untouched, but the elements are the same objects.
         * The stored list must be set first: a null list makes the for-each loop throw
         * NullPointerException, while an empty list yields an empty result.
         */
        public List<IComment> getComments() {
            // A List<CommentsBean> cannot be returned as a List<IComment> because Java generic
            // types are invariant, hence the element-by-element copy.
            List<IComment> list = new ArrayList<>();
            for (CommentsBean bean : comments){
                list.add(bean);
            }
            return list;
        }

        public ContentBean getContent() {
            return content;
        }

        public String getCreateTime() {
            // Formats through DateUtil.getSpecifyTime on every call; the raw long has no getter
            // here.
            return DateUtil.getSpecifyTime(createTime);
        }

        public String getDynamicID() {
            // Returns the decimal text of the int id, so 305 becomes "305", while the setter still
            // takes an int.
            return dynamicID+"";
        }

        public int getIsComments() {
            return isComments;
        }

        public int getIsFollowing() {
            return isFollowing;
        }

        public int getIsLike() {
            return isLike;
        }

        public int getLikeCount() {
            return likeCount;
        }

        /**
         * Works the same way as getComments: a fresh List<IUser> per call with the order kept, and
         * a NullPointerException if likeUsers was never set.
         */
        public List<IUser> getLikeUsers() {
            List<IUser> list = new ArrayList<>();
            for (LikeUsersBean bean : likeUsers){
                list.add(bean);
            }
            return list;
        }

        public int getTransferCount() {
            return transferCount;
        }

        public int getTransferDynamicID() {
            // Returned as the raw int, unlike getDynamicID, which returns text.
            return transferDynamicID;
        }

        public UserBean getUser() {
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

        public void setDynamicID(int dynamicID) {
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

        public void setTransferDynamicID(int transferDynamicID) {
            this.transferDynamicID = transferDynamicID;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Implements IComment with the same fields as the comment list's bean, but its author is a
         * UserBeanX and its id getter maps 0 to an empty string.
         */
        public static class CommentsBean implements IComment {
            private int canDeleteComment;
            private long commentID;
            private long createTime;
            private RefUserBean refUser;
            private String text;

            private UserBeanX user;

            @Override
            public String getCanDeleteComment() {
                // Returns the decimal text of the flag, so 1 gives "1".
                return canDeleteComment+"";
            }

            /**
             * For example, a stored 0 gives an empty string and 812 gives "812", so callers can
             * test for an empty string instead of "0".
             */
            @Override
            public String getCommentID() {
                // An unsent comment (id 0) has no id yet.
                return commentID == 0 ? "" : commentID + "";
            }

            @Override
            public String getCreateTime() {
                return DateUtil.getSpecifyTime(createTime);
            }

            /**
             * Overrides with the concrete RefUserBean type, which is allowed because Java permits
             * covariant return types; callers holding a CommentsBean get the bean without a cast.
             */
            @Override
            public RefUserBean getRefUser() {
                return refUser;
            }

            @Override
            public String getText() {
                return text;
            }

            @Override
            public UserBeanX getUser() {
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

            public void setUser(UserBeanX user) {
                this.user = user;
            }

            public static class RefUserBean implements IUser {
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

            /**
             * Has the same fields as RefUserBean and as the dynamic's UserBean, but is a separate
             * type; all three are usable as IUser.
             */
            public static class UserBeanX implements IUser {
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

        /**
         * Pairs a numeric type code with the nested content; nothing here checks that the filled
         * fields of the content agree with that code.
         */
        public static class ContentBean {
            private CContentBean cContent;
            private int ctype;

            public CContentBean getCContent() {
                return cContent;
            }

            public int getCtype() {
                return ctype;
            }

            public void setCContent(CContentBean cContent) {
                this.cContent = cContent;
            }

            public void setCtype(int ctype) {
                this.ctype = ctype;
            }

            public static class CContentBean {
                private int isOriginal;
                private String repostText;
                /**
                 * Typed as Object, so its runtime type is whatever was set, and reading it needs a
                 * cast.
                 */
                private Object repostedUser;
                private String shareText;
                private String text;
                /**
                 * Stored and returned as the same list object, not copied, and null until set.
                 */
                private List<String> images;

                public List<String> getImages() {
                    return images;
                }

                public int getIsOriginal() {
                    return isOriginal;
                }

                public String getRepostText() {
                    return repostText;
                }

                public Object getRepostedUser() {
                    return repostedUser;
                }

                public String getShareText() {
                    return shareText;
                }

                public String getText() {
                    return text;
                }

                public void setImages(List<String> images) {
                    this.images = images;
                }

                public void setIsOriginal(int isOriginal) {
                    this.isOriginal = isOriginal;
                }

                public void setRepostText(String repostText) {
                    this.repostText = repostText;
                }

                public void setRepostedUser(Object repostedUser) {
                    this.repostedUser = repostedUser;
                }

                public void setShareText(String shareText) {
                    this.shareText = shareText;
                }

                public void setText(String text) {
                    this.text = text;
                }
            }
        }

        /**
         * The only liker type with equals and hashCode, and both rest on userID alone. Two likers
         * with the same id but a different nick or avatar are therefore equal, so List.contains,
         * List.remove or a HashSet match a liker by id.
         */
        public static class LikeUsersBean implements IUser{
            private String avatar;
            private String nick;
            private String userID;

            @Override
            public boolean equals(Object obj) {
                // instanceof is false for null and for other IUser types, so those compare unequal
                // without reaching the cast.
                if (!(obj instanceof LikeUsersBean)){
                    return false;
                }
                // Calls equals on the other object's userID, so an argument whose userID is null
                // throws NullPointerException; a null userID on this side simply gives false.
                if (((LikeUsersBean) obj).userID.equals(userID)){
                    return true;
                }else {
                    return false;
                }
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNick() {
                return nick;
            }

            public String getUserID() {
                return userID;
            }

            /**
             * Hashes the same field that equals compares, which keeps the two consistent; a null
             * userID makes this throw NullPointerException, so a liker needs an id before it goes
             * into a hash-based collection.
             */
            @Override
            public int hashCode() {
                return userID.hashCode();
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
         * The dynamic's author, with the same three fields as the comment user beans but as its
         * own IUser type.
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
