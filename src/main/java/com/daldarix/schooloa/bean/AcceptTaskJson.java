/*
 * Holds a response with a code, message, status and raw timestamp, plus the task detail with its
 * participant list, task-level attached files, pictures and replies. The nested beans implement
 * the app's interfaces (IParticipant, IAttach, IReply, IAccepter, IComment, IUser, UserInfoBean),
 * so views can read them through those types. Timestamps are stored as epoch-millisecond longs and
 * turned into display strings through DateUtil each time a time getter is called. ReplysBean
 * reaches through ContentBean and CContentBean for text, images, accepters and attachments, and
 * copies the concrete lists into new interface-typed lists.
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
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Its getters return the stored field references, so callers share and can mutate the same lists,
 * and a field that was never set comes back as null.
 */
public class AcceptTaskJson implements Serializable {

    int code;
    private DetailBean detail;
    private List<FilesBean> files;
    String msg;
    private int status;
    /**
     * Kept and returned as a raw long; unlike the nested time fields it is never formatted here.
     */
    private long ts;
    private List<String> picture;
    private List<ReplysBean> replys;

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

    /**
     * complete, on_off and createBy are kept as strings exactly as set, with no parsing or checks.
     */
    public static class DetailBean {

        private String complete;
        private String taskID;
        /**
         * Epoch milliseconds as passed to setFinishTime; it is only read back as a formatted
         * string, so there is no getter for the raw value.
         */
        private long finishTime;
        private String content;
        private String on_off;
        private String createBy;
        private List<ParticipantsBean> participants;

        public String getComplete() {
            return complete;
        }

        public String getTaskID() {
            return taskID;
        }

        public String getFinishTime() {
            // Builds a new Date from the millisecond value and formats it in the YYYY_MM_DD_HH_MM
            // style on every call; an unset field stays 0 and so formats the epoch instant,
            // 1970-01-01 in UTC.
            return DateUtil.DateToString(new Date(finishTime), DateUtil.DateStyle.YYYY_MM_DD_HH_MM);
        }

        public String getContent() {
            return content;
        }

        public String getOn_off() {
            return on_off;
        }

        public String getCreateBy() {
            return createBy;
        }

        public List<ParticipantsBean> getParticipants() {
            return participants;
        }

        // Participant entry of the currently logged-in user, or null if absent
        public ParticipantsBean getPersonalParticipants() {
            // Linear scan in list order; the first entry whose userID equals the session user's id
            // wins, so later duplicates are never returned. Requires participants to be set and a
            // user in UserSession, since both are dereferenced without checks.
            for (int i = 0; i < participants.size(); i++) {
                // The session user's id is the receiver of equals, so a participant with a null
                // userID just fails to match instead of throwing.
                if (UserSession.getInstance().getUserInfo().getUser().getUserID().equals(participants.get(i).getUserID())) {
                    return participants.get(i);
                }
            }
            return null;
        }

        // Participant entry with the given user id, or null if absent
        public ParticipantsBean getPersonalParticipants(String userID) {
            // Same scan using the caller's id; userID must be non-null because it is the receiver
            // of equals, while participants with null ids simply don't match.
            for (int i = 0; i < participants.size(); i++) {
                if (userID.equals(participants.get(i).getUserID())) {
                    return participants.get(i);
                }
            }
            return null;
        }

        public void setComplete(String complete) {
            this.complete = complete;
        }

        public void setTaskID(String taskID) {
            this.taskID = taskID;
        }

        public void setFinishTime(long finishTime) {
            this.finishTime = finishTime;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setOn_off(String on_off) {
            this.on_off = on_off;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public void setParticipants(List<ParticipantsBean> participants) {
            this.participants = participants;
        }

        /**
         * replyNum and status are strings, so any counting or comparing is left to callers.
         * setStatus is the only setter marked as an override, so status can also be changed
         * through IParticipant.
         */
        public static class ParticipantsBean implements IParticipant {

            private String userID;
            private String name;
            private String complete;
            private String avatar;
            private String recID;
            private String taskContent;
            private String replyNum;
            private String status;

            @Override
            public String getUserID() {
                return userID;
            }

            @Override
            public String getName() {
                return name;
            }

            @Override
            public String getComplete() {
                return complete;
            }

            @Override
            public String getAvatar() {
                return avatar;
            }

            @Override
            public String getRecID() {
                return recID;
            }

            @Override
            public String getTaskContent() {
                return taskContent;
            }

            @Override
            public String getReplyNum() {
                return replyNum;
            }

            @Override
            public String getStatus() {
                return status;
            }

            public void setUserID(String userID) {
                this.userID = userID;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setComplete(String complete) {
                this.complete = complete;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setRecID(String recID) {
                this.recID = recID;
            }

            public void setTaskContent(String taskContent) {
                this.taskContent = taskContent;
            }

            public void setReplyNum(String replyNum) {
                this.replyNum = replyNum;
            }

            @Override
            public void setStatus(String status) {
                this.status = status;
            }
        }
    }

    /**
     * Attachment of the task itself, as opposed to AttachsBean, which belongs to one reply's
     * content; both expose name and url through IAttach.
     */
    public static class FilesBean implements IAttach {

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

    /**
     * Turns a reply's nested content into the flat IReply view. Every content-based getter
     * dereferences content and its CContentBean, so both must be set before any of them is called.
     */
    public static class ReplysBean implements IReply {

        private ContentBean content;
        private UserBean user;
        private long createTime;
        private String replyID;
        /**
         * Int flag passed through unchanged, whereas CommentsBean returns its own delete flag as a
         * string.
         */
        private int canDeleteReply;
        private List<CommentsBean> comments;

        @Override
        public List<IAccepter> getAccepters() {
            // Builds a fresh list on each call, widening each AcceptersBean to IAccepter; a null
            // accepters list gives an empty list, never null, and edits to the result do not reach
            // the stored list.
            List<IAccepter> list = new ArrayList<>();
            if(content.getCContent().getAccepters()!=null
                    ) {
                for (ContentBean.CContentBean.AcceptersBean acceptersBean : content.getCContent().getAccepters()) {
                    list.add(acceptersBean);
                }
            }
            return list;
        }

        @Override
        public List<IAttach> getAttachs() {
            // Same copy-and-widen pattern as getAccepters, giving an empty list when no
            // attachments were set.
            List<IAttach> list = new ArrayList<>();
            if(content.getCContent().getAttachs()!=null
                    ) {
                for (ContentBean.CContentBean.AttachsBean attachsBean : content.getCContent().getAttachs()) {
                    list.add(attachsBean);
                }
            }
            return list;
        }

        @Override
        public int getCanDeleteReply() {
            return canDeleteReply;
        }

        @Override
        public List<IComment> getComments() {
            // Comments are held on the reply itself, not in content, so this getter works even
            // when content is unset; null comments give an empty list.
            List<IComment> list = new ArrayList<>();
            if (comments != null) {
                for(CommentsBean commentsBean:comments){
                    list.add(commentsBean);
                }
            }
            return list;
        }

        public ContentBean getContent() {
            return content;
        }

        @Override
        public String getCreateTime() {
            // createTime is read as epoch milliseconds and formatted in the YYYY_MM_DD_HH_MM style
            // on each call.
            return DateUtil.DateToString(new Date(createTime),DateUtil.DateStyle.YYYY_MM_DD_HH_MM);
        }

        @Override
        public int getCtype() {
            return content.getCtype();
        }

        @Override
        public List<String> getImages() {
            // Unlike the list getters, this hands back the stored images list itself, or null when
            // it is absent, so callers must check for null.
            return content.getCContent().getImages()!=null?content.getCContent().getImages():null;
        }

        /**
         * Returns the stored concrete list, possibly null, for callers that need CommentsBean
         * rather than IComment; changes to it change this reply.
         */
        public List<CommentsBean> getRealCommentBean() {
            return comments;
        }

        @Override
        public String getReplyID() {
            return replyID;
        }

        @Override
        public String getText() {
            // Missing text becomes an empty string, so callers never receive null here.
            return content.getCContent().getText()!=null?content.getCContent().getText():"";
        }

        @Override
        public List<String> getThumbnailList() {
            // One thumbnail per allImage entry, in the same order as getUrlList, so index i in
            // both lists refers to the same image; a null thumbnail is added as null.
            List<String> list = new ArrayList<>();
            if(content.getCContent().getAllImage()!=null) {
                for (ContentBean.CContentBean.AllImageBean str : content.getCContent().getAllImage()) {
                    list.add(str.getThumbnail());
                }
            }
            return list;
        }

        @Override
        public List<String> getUrlList() {
            // Parallel to getThumbnailList: same entries in the same order, taking each url
            // instead.
            List<String> list = new ArrayList<>();
            if(content.getCContent().getAllImage()!=null) {
                for (ContentBean.CContentBean.AllImageBean str : content.getCContent().getAllImage()) {
                    list.add(str.getUrl());
                }
            }
            return list;
        }

        @Override
        public UserBean getUser() {
            return user;
        }

        public void setCanDeleteReply(int canDeleteReply) {
            this.canDeleteReply = canDeleteReply;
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

        public void setReplyID(String replyID) {
            this.replyID = replyID;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * ctype is an int tag handed out through the reply's getCtype; its values are not
         * interpreted anywhere in this class.
         */
        public static class ContentBean {

            private int ctype;
            private CContentBean cContent;

            public int getCtype() {
                return ctype;
            }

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
             * Holds two image forms: allImage entries pairing thumbnail and url, read by the
             * reply's thumbnail and url getters, and images, a plain string list that getImages
             * returns as is.
             */
            public static class CContentBean {

                private String text;
                private List<AllImageBean> allImage;
                private List<AcceptersBean> accepters;
                private List<AttachsBean> attachs;
                private List<String> images;

                public String getText() {
                    return text;
                }

                public List<AllImageBean> getAllImage() {
                    return allImage;
                }

                public List<AcceptersBean> getAccepters() {
                    return accepters;
                }

                public List<AttachsBean> getAttachs() {
                    return attachs;
                }

                public List<String> getImages() {
                    return images;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public void setAllImage(List<AllImageBean> allImage) {
                    this.allImage = allImage;
                }

                public void setAccepters(List<AcceptersBean> accepters) {
                    this.accepters = accepters;
                }

                public void setAttachs(List<AttachsBean> attachs) {
                    this.attachs = attachs;
                }

                public void setImages(List<String> images) {
                    this.images = images;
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

                /**
                 * receiveID is kept alongside userID; both are only stored and returned.
                 */
                public static class AcceptersBean implements IAccepter{

                    private String userID;
                    private String name;
                    private String receiveID;

                    @Override
                    public String getUserID() {
                        return userID;
                    }

                    @Override
                    public String getName() {
                        return name;
                    }

                    @Override
                    public String getReceiveID() {
                        return receiveID;
                    }

                    public void setUserID(String userID) {
                        this.userID = userID;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setReceiveID(String receiveID) {
                        this.receiveID = receiveID;
                    }
                }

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
            }
        }

        /**
         * Adapts the reply author to UserInfoBean: getIds returns userID, getHeaderIconWithName
         * pairs nick and avatar, and getCampusId and getRoles always return empty strings.
         */
        public static class UserBean implements UserInfoBean {

            private String userID;
            private String nick;
            private String avatar;

            public String getUserID() {
                return userID;
            }

            public String getNick() {
                return nick;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setUserID(String userID) {
                this.userID = userID;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            @Override
            public String getCampusId() {
                return "";
            }

            @Override
            public Pair<String, String> getHeaderIconWithName() {
                // A new android.util.Pair on each call, with nick as first and avatar as second;
                // either may be null.
                return new Pair<String, String>(nick,avatar);
            }

            @Override
            public String getIds() {
                return userID;
            }

            @Override
            public String getRoles() {
                return "";
            }
        }

        /**
         * user is the comment author and refUser a second, separately typed user stored with the
         * comment; both carry the same three fields.
         */
        public static class CommentsBean implements IComment{

            private String text;
            private long createTime;
            private UserBeanX user;
            private RefUserBean refUser;
            private int canDeleteComment;
            private String commentID;

            @Override
            public String getText() {
                return text;
            }

            @Override
            public String getCreateTime() {
                return DateUtil.DateToString(new Date(createTime),DateUtil.DateStyle.YYYY_MM_DD_HH_MM);
            }

            @Override
            public UserBeanX getUser() {
                return user;
            }

            @Override
            public RefUserBean getRefUser() {
                return refUser;
            }

            @Override
            public String getCanDeleteComment() {
                // String concatenation turns the int flag into its decimal text, so 1 becomes "1"
                // and an unset flag becomes "0".
                return canDeleteComment+"";
            }

            @Override
            public String getCommentID() {
                return commentID;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setUser(UserBeanX user) {
                this.user = user;
            }

            public void setRefUser(RefUserBean refUser) {
                this.refUser = refUser;
            }

            public void setCanDeleteComment(int canDeleteComment) {
                this.canDeleteComment = canDeleteComment;
            }

            public void setCommentID(String commentID) {
                this.commentID = commentID;
            }

            /**
             * A distinct class from RefUserBean with identical fields; neither adds logic beyond
             * the IUser accessors and setters.
             */
            public static class UserBeanX implements IUser{

                private String userID;
                private String avatar;
                private String nick;

                @Override
                public String getUserID() {
                    return userID;
                }

                @Override
                public String getAvatar() {
                    return avatar;
                }

                @Override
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

            public static class RefUserBean implements IUser{

                private String userID;
                private String avatar;
                private String nick;

                @Override
                public String getUserID() {
                    return userID;
                }

                @Override
                public String getAvatar() {
                    return avatar;
                }

                @Override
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
        }
    }
}
