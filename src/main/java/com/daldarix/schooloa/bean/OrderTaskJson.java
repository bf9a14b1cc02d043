/*
 * Holds one task's result: a DetailBean with its participants, file and picture lists, and a list
 * of replies, each with nested content, comments and users. The nested beans implement interfaces
 * from the impls package, so callers can read participants, replies, comments, accepters and
 * attachments without knowing these concrete types. Most logic sits in ReplysBean, which reaches
 * into content and its cContent to flatten accepters, attachments, image URLs and text into fresh
 * interface-typed lists. The time getters turn stored epoch milliseconds into display strings
 * through DateUtil, and the remaining members are plain accessors apart from a few small
 * conversions.
 */
package com.daldarix.schooloa.bean;

import android.util.Pair;

import com.daldarix.schooloa.bean.impls.IAccepter;
import com.daldarix.schooloa.bean.impls.IAttach;
import com.daldarix.schooloa.bean.impls.IComment;
import com.daldarix.schooloa.bean.impls.IParticipant;
import com.daldarix.schooloa.bean.impls.IReply;
import com.daldarix.schooloa.bean.impls.IUser;
import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.utils.DateUtil;

import java.io.Serializable;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class OrderTaskJson {

    private DetailBean detail;
    private List<FilesBean> files;
    int code;
    String msg;
    /**
     * A list of plain strings, unlike reply images, which arrive wrapped in AllImageBean objects.
     */
    private List<String> picture;
    private List<ReplysBean> replys;
    private int status;
    private long ts;

    public int getCode() {
        return code;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public List<FilesBean> getFiles() {
        return files;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getPicture() {
        return picture;
    }

    public List<ReplysBean> getReplys() {
        return replys;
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

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public void setFiles(List<FilesBean> files) {
        this.files = files;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPicture(List<String> picture) {
        this.picture = picture;
    }

    public void setReplys(List<ReplysBean> replys) {
        this.replys = replys;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public static class DetailBean {

        private String complete;
        private String content;
        private String createBy;
        private long finishTime;
        private String on_off;
        private List<ParticipantsBean> participants;
        private String taskID;

        public String getComplete() {
            return complete;
        }

        public String getContent() {
            return content;
        }

        public String getCreateBy() {
            return createBy;
        }

        /**
         * Builds a java.sql.Date from the milliseconds; that class extends java.util.Date, so
         * DateUtil receives an ordinary Date and formats it with the YYYY_MM_DD_HH_MM style. A
         * value of 0 is formatted like any other.
         */
        public String getFinishTime() {
            return DateUtil.DateToString(new Date(finishTime), DateUtil.DateStyle.YYYY_MM_DD_HH_MM);
        }

        public String getOn_off() {
            return on_off;
        }

        public List<ParticipantsBean> getParticipants() {
            return participants;
        }

        public String getTaskID() {
            return taskID;
        }

        /**
         * Scans participants in order and returns true at the first one whose status is exactly
         * the string "1". A null or empty list gives false, as does a list where every status is
         * null or some other value, such as "0" or "2". Calling equals on the literal keeps a null
         * status from throwing.
         */
        public boolean hasVerify() {
            if (participants == null || participants.size() == 0) return false;
            for (int i = 0; i < participants.size(); i++) {
                if ("1".equals(participants.get(i).getStatus())) {
                    return true;
                }
            }
            return false;
        }

        public void setComplete(String complete) {
            this.complete = complete;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public void setFinishTime(long finishTime) {
            this.finishTime = finishTime;
        }

        public void setOn_off(String on_off) {
            this.on_off = on_off;
        }

        public void setParticipants(List<ParticipantsBean> participants) {
            this.participants = participants;
        }

        public void setTaskID(String taskID) {
            this.taskID = taskID;
        }

        /**
         * Serializable with only String fields, so a participant can be written whole through Java
         * serialization. Status is the one field IParticipant also lets callers change, and
         * changing it changes what hasVerify reports.
         */
        public static class ParticipantsBean implements IParticipant, Serializable {

            private String avatar;
            private String complete;
            private String name;
            private String recID;
            private String replyNum;
            private String status;
            private String taskContent;
            private String userID;

            @Override
            public String getAvatar() {
                return avatar;
            }

            @Override
            public String getComplete() {
                return complete;
            }

            @Override
            public String getName() {
                return name;
            }

            @Override
            public String getRecID() {
                return recID;
            }

            @Override
            public String getReplyNum() {
                return replyNum;
            }

            @Override
            public String getStatus() {
                return status;
            }

            @Override
            public String getTaskContent() {
                return taskContent;
            }

            @Override
            public String getUserID() {
                return userID;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setComplete(String complete) {
                this.complete = complete;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRecID(String recID) {
                this.recID = recID;
            }

            public void setReplyNum(String replyNum) {
                this.replyNum = replyNum;
            }

            /**
             * Declared in IParticipant, unlike the other setters, so code holding only the
             * interface can update status.
             */
            @Override
            public void setStatus(String status) {
                this.status = status;
            }

            public void setTaskContent(String taskContent) {
                this.taskContent = taskContent;
            }

            public void setUserID(String userID) {
                this.userID = userID;
            }
        }
    }

    /**
     * File entries at the top level of the result; it has the same two fields as AttachsBean but
     * does not implement IAttach.
     */
    public static class FilesBean {

        private String attName;
        private String attUrl;

        public String getAttName() {
            return attName;
        }

        public String getAttUrl() {
            return attUrl;
        }

        public void setAttName(String attName) {
            this.attName = attName;
        }

        public void setAttUrl(String attUrl) {
            this.attUrl = attUrl;
        }
    }

    /**
     * Reply entry. content must be set before getCtype is called, and content plus its cContent
     * must be set before getAccepters, getAttachs, getImages, getText, getUrlList or
     * getThumbnailList; otherwise a NullPointerException follows. The comments list, by contrast,
     * may be null.
     */
    public static class ReplysBean implements IReply {
        private ContentBean content;

        private List<CommentsBean> comments;
        private long createTime;
        private String replyID;
        private UserBean user;
        private int canDeleteReply;


        /**
         * Copies each AcceptersBean into a new List<IAccepter>, because Java generics do not let a
         * List<AcceptersBean> be returned as a List<IAccepter>. A null accepters list yields an
         * empty list, never null, and each call builds a new list, so adding to it leaves the
         * reply untouched.
         */
        @Override
        public List<IAccepter> getAccepters() {
            List<IAccepter> accepters = new ArrayList<>();
            if (content.getCContent().getAccepters() != null) {
                for (ContentBean.CContentBean.AcceptersBean bean : content.getCContent().getAccepters()) {
                    accepters.add(bean);
                }

            }
            return accepters;
        }

        /**
         * Returns the concrete comment list itself, which can be null, for callers that need
         * CommentsBean rather than IComment; getComments gives the interface-typed copy.
         */
        public List<CommentsBean> getRealCommentBean() {
            return comments;
        }

        /**
         * Same copy pattern as getAccepters: a new List<IAttach>, empty when attachs is null.
         */
        @Override
        public List<IAttach> getAttachs() {
            List<IAttach> attachs = new ArrayList<>();
            if (content.getCContent().getAttachs() != null) {
                for (ContentBean.CContentBean.AttachsBean bean : content.getCContent().getAttachs()) {
                    attachs.add(bean);
                }

            }
            return attachs;
        }

        /**
         * An int flag returned as set; the matching flag in CommentsBean is turned into a string
         * instead.
         */
        @Override
        public int getCanDeleteReply() {
            return canDeleteReply;
        }

        public void setCanDeleteReply(int canDeleteReply) {
            this.canDeleteReply = canDeleteReply;
        }

        /**
         * Builds a fresh interface-typed list on each call; a null comments field gives an empty
         * list rather than null, so callers can loop without a check.
         */
        @Override
        public List<IComment> getComments() {
            List<IComment> commentBeen = new ArrayList<>();
            if (comments != null) {
                for (CommentsBean bean : comments) {
                    commentBeen.add(bean);
                }
            }
            return commentBeen;
        }

        /**
         * Comment on a reply; it stores the commenting user and a referenced user as separate
         * nested types with the same three fields.
         */
        public static class CommentsBean implements IComment {

            private int canDeleteComment;
            private String commentID;
            private long createTime;
            private RefUserBean refUser;
            private String text;
            private UserBeanX user;

            /**
             * Converts the int flag to its decimal string, so 1 becomes "1" and 0 becomes "0",
             * because IComment declares this getter as returning String.
             */
            @Override
            public String getCanDeleteComment() {
                return canDeleteComment + "";
            }

            @Override
            public String getCommentID() {
                return commentID;
            }

            /**
             * Formats createTime the same way as the reply's own time, with the YYYY_MM_DD_HH_MM
             * style.
             */
            @Override
            public String getCreateTime() {
                return DateUtil.DateToString(new Date(createTime), DateUtil.DateStyle.YYYY_MM_DD_HH_MM);
            }

            /**
             * The concrete return type is allowed because Java permits covariant return types on
             * overriding methods.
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

            public void setCommentID(String commentID) {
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

            /**
             * RefUserBean and UserBeanX have identical fields and accessors but are distinct
             * types, so one cannot be assigned to the other, though both can be held as IUser.
             */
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
         * Wraps the reply body: an int ctype carried alongside the cContent that holds the text,
         * images, accepters and attachments.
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

            /**
             * Carries images in two forms: images as plain strings, and allImage as URL and
             * thumbnail pairs that getUrlList and getThumbnailList split apart.
             */
            public static class CContentBean {
                private List<AcceptersBean> accepters;
                private List<AllImageBean> allImage;
                private List<AttachsBean> attachs;
                private List<String> images;
                private String text;

                public List<AcceptersBean> getAccepters() {
                    return accepters;
                }

                public List<AllImageBean> getAllImage() {
                    return allImage;
                }

                public List<AttachsBean> getAttachs() {
                    return attachs;
                }

                public List<String> getImages() {
                    return images;
                }

                public String getText() {
                    return text;
                }

                public void setAccepters(List<AcceptersBean> accepters) {
                    this.accepters = accepters;
                }

                public void setAllImage(List<AllImageBean> allImage) {
                    this.allImage = allImage;
                }

                public void setAttachs(List<AttachsBean> attachs) {
                    this.attachs = attachs;
                }

                public void setImages(List<String> images) {
                    this.images = images;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public static class AcceptersBean implements IAccepter {

                    private String name;
                    private String receiveID;
                    private String userID;

                    @Override
                    public String getName() {
                        return name;
                    }

                    @Override
                    public String getReceiveID() {
                        return receiveID;
                    }

                    @Override
                    public String getUserID() {
                        return userID;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setReceiveID(String receiveID) {
                        this.receiveID = receiveID;
                    }

                    public void setUserID(String userID) {
                        this.userID = userID;
                    }
                }

                /**
                 * Same two fields as FilesBean, but it implements IAttach so getAttachs can return
                 * it.
                 */
                public static class AttachsBean implements IAttach{

                    private String attName;
                    private String attUrl;

                    @Override
                    public String getAttName() {
                        return attName;
                    }

                    @Override
                    public String getAttUrl() {
                        return attUrl;
                    }

                    public void setAttName(String attName) {
                        this.attName = attName;
                    }

                    public void setAttUrl(String attUrl) {
                        this.attUrl = attUrl;
                    }
                }

                public static class AllImageBean {

                    private String thumbnail;
                    private String url;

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
         * Reply author adapted to UserInfoBean: getIds returns the userID, while campus and roles
         * are not carried here, so those getters return an empty string.
         */
        public static class UserBean implements UserInfoBean {

            private String avatar;
            private String nick;
            private String userID;

            public String getAvatar() {
                return avatar;
            }

            @Override
            public String getCampusId() {
                return "";
            }

            /**
             * The android.util.Pair holds the nick as first and the avatar as second; nick "n1"
             * with avatar "a1" gives first "n1" and second "a1".
             */
            @Override
            public Pair<String, String> getHeaderIconWithName() {
                return new Pair<>(nick, avatar);
            }

            @Override
            public String getIds() {
                return userID;
            }

            public String getNick() {
                return nick;
            }

            @Override
            public String getRoles() {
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

        public ContentBean getContent() {
            return content;
        }

        /**
         * Formats the reply's createTime milliseconds with the YYYY_MM_DD_HH_MM style on each
         * call.
         */
        @Override
        public String getCreateTime() {
            return DateUtil.DateToString(new Date(createTime), DateUtil.DateStyle.YYYY_MM_DD_HH_MM);
        }

        /**
         * Delegates to content, so content must be set first.
         */
        @Override
        public int getCtype() {
            return content.getCtype();
        }

        /**
         * Returns cContent's images list itself, or null when it is absent; unlike getAccepters it
         * builds no new list, so callers must handle null.
         */
        @Override
        public List<String> getImages() {
            return content.getCContent().getImages() != null ? content.getCContent().getImages() : null;
        }

        @Override
        public String getReplyID() {
            return replyID;
        }


        /**
         * Never returns null: a missing text becomes an empty string.
         */
        @Override
        public String getText() {
            return content.getCContent().getText() != null ? content.getCContent().getText() : "";
        }

        /**
         * Collects the url of each AllImageBean in list order, and a null allImage gives an empty
         * list. getThumbnailList walks the same list the same way, so index i in both refers to
         * the same image; two images give [u0, u1] here and [t0, t1] there.
         */
        @Override
        public List<String> getUrlList(){
            List<String> urls = new ArrayList<>();
            if (content.getCContent().getAllImage()!=null){
                for (ContentBean.CContentBean.AllImageBean all:content.getCContent().getAllImage()){
                    urls.add(all.getUrl());
                }
            }
            return urls;
        }

        /**
         * Mirror of getUrlList that takes the thumbnail instead, in the same order.
         */
        @Override
        public List<String> getThumbnailList(){
            List<String> urls = new ArrayList<>();
            if (content.getCContent().getAllImage()!=null){
                for (ContentBean.CContentBean.AllImageBean all:content.getCContent().getAllImage()){
                    urls.add(all.getThumbnail());
                }
            }
            return urls;
        }

        /**
         * Returns the concrete UserBean as a covariant override of the interface getter.
         */
        @Override
        public UserBean getUser() {
            return user;
        }

        /**
         * Stores the list as given; getComments copies it on each read, while getRealCommentBean
         * hands out this same list.
         */
        public void setComments(List<CommentsBean> comments) {
            this.comments = comments;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setReplyID(String replyID) {
            this.replyID = replyID;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }
    }
}
