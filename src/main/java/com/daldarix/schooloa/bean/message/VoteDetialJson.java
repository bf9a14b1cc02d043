/*
 * Holds the response for a single vote: code, msg, status and ts around one DetailBean. DetailBean
 * implements IVote and owns a UserBean and a list of OptionsBean, each with VoteUserListBean
 * voters, so callers can read it through the same interfaces as ClassVoteListJson's list items.
 * Setters store raw values, millisecond timestamps included. The interface getters format those
 * timestamps and build fresh interface-typed lists on each call. Unlike the list beans, this one
 * also fills getMyVoteOption from a comma-separated string and getVoteType from restrictsThe, and
 * its voters carry a vote time.
 */
package com.daldarix.schooloa.bean.message;

import android.text.TextUtils;

import com.daldarix.schooloa.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VoteDetialJson {
    /**
     * Null until setDetail runs; getDetail returns this same object.
     */
    private DetailBean detail;
    private long ts;
    /**
     * code and msg have package access, so classes in this package can use them without the
     * accessors.
     */
    int code;
    String msg;
    private int status;

    public int getCode() {
        return code;
    }

    public DetailBean getDetail() {
        return detail;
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

    public void setDetail(DetailBean detail) {
        this.detail = detail;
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
     * Full detail of one vote. It stores byTheTime, createTime and voter times as millisecond
     * longs and converts them to text only when an IVote or IVoteUser getter is called.
     */
    public static class DetailBean implements IVote{
        @Override
        public String getBy_the_time() {
            // Formats byTheTime, which setBy_the_time fills despite the differing name; an unset
            // value of 0 becomes the epoch instant through new Date(0).
            return DateUtil.DateToString(new Date(byTheTime) , DateUtil.DateStyle.YYYY_MM_DD_HH_MM);
        }

        @Override
        public String getCreateTime() {
            return DateUtil.DateToString(new Date(createTime) , DateUtil.DateStyle.YYYY_MM_DD_HH_MM);
        }

        @Override
        public String getIsAnonymous() {
            return isAnonymous;
        }

        @Override
        public String getIsVote() {
            return isVote;
        }

        /** Splits the comma-separated option IDs the user voted for. */
        @Override
        public List<String> getMyVoteOption() {
            // Example: "3,7" yields ["3","7"] in that order. Null or "" leaves the list empty, so
            // the result is never null, and every call splits the stored string again.
            List<String> rt = new ArrayList<>();
            // TextUtils.isEmpty is true for both null and a zero-length string.
            if(myVoteOption != null && !TextUtils.isEmpty(myVoteOption)){
                // String.split keeps inner empty pieces and drops trailing ones: "3,,7" gives
                // three entries including "", while "3,7," gives two. Duplicate IDs are kept.
                String []ss = myVoteOption.split(",");
                // A value made only of commas, such as ",,", splits into an empty array, so
                // nothing is added.
                if(ss != null && ss.length != 0){
                    for(int i = 0 ; i < ss.length ; i++){
                        rt.add(ss[i]);
                    }
                }
            }
            return rt;
        }

        @Override
        public List<IOption> getOptions() {
            // List<OptionsBean> cannot be returned as List<IOption>, so the options are copied
            // into a new list; null gives an empty list and the option objects themselves are
            // shared.
            List<IOption> rt = new ArrayList<>();
            if(options != null){
                rt.addAll(options);
            }
            return rt;
        }

        /**
         * Same value that getVoteType returns.
         */
        public String getRestrictsThe() {
            return restrictsThe;
        }

        @Override
        public String getState() {
            return state;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * Returns the concrete UserBean, which also offers setters and a formatted vote time.
         */
        @Override
        public UserBean getUser() {
            return user;
        }

        @Override
        public String getVoteID() {
            return voteID;
        }

        @Override
        public int getVoteNum() {
            return voteNum;
        }

        @Override
        public String getVoteType() {
            // The vote type is read from restrictsThe, the same field getRestrictsThe exposes.
            return restrictsThe;
        }

        @Override
        public int getVoteUserNum() {
            return voteUserNum;
        }

        private String restrictsThe;
        private long byTheTime;
        private String voteID;
        private long createTime;
        private String isVote;
        /**
         * Raw comma-separated option IDs; getMyVoteOption turns this into a list on every call.
         */
        private String myVoteOption;
        private String state;
        private int voteNum;
        private String isAnonymous;
        private int voteUserNum;
        private String title;

        private UserBean user;

        private List<OptionsBean> options;

        public void setBy_the_time(long byTheTime) {
            this.byTheTime = byTheTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setIsAnonymous(String isAnonymous) {
            this.isAnonymous = isAnonymous;
        }

        public void setIsVote(String isVote) {
            this.isVote = isVote;
        }

        public void setMyVoteOption(String myVoteOption) {
            this.myVoteOption = myVoteOption;
        }

        public void setOptions(List<OptionsBean> options) {
            this.options = options;
        }

        public void setRestrictsThe(String restrictsThe) {
            this.restrictsThe = restrictsThe;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setVoteID(String voteID) {
            this.voteID = voteID;
        }

        public void setVoteNum(int voteNum) {
            this.voteNum = voteNum;
        }

        public void setVoteUserNum(int voteUserNum) {
            this.voteUserNum = voteUserNum;
        }

        /**
         * User attached to the detail; unlike ClassVoteListJson's UserBean it stores a vote time.
         */
        public static class UserBean implements IVoteUser {
            private String userID;
            private String nick;
            private String type;
            private String avatar;
            private long voteTime;

            @Override
            public String getAvatar() {
                return avatar;
            }

            @Override
            public String getNick() {
                return nick;
            }

            @Override
            public String getType() {
                return type;
            }

            @Override
            public String getUserID() {
                return userID;
            }

            @Override
            public String getVoteTime() {
                // Formats voteTime as milliseconds since the epoch; a voteTime of 0 formats the
                // epoch instant.
                return DateUtil.DateToString(new Date(voteTime) , DateUtil.DateStyle.YYYY_MM_DD_HH_MM);
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUserID(String userID) {
                this.userID = userID;
            }

            public void setVoteTime(long voteTime) {
                this.voteTime = voteTime;
            }
        }

        /**
         * One option of the detail, holding VoteUserListBean voters that getVoteUserList exposes
         * as IVoteUser.
         */
        public static class OptionsBean implements IOption{
            private String optionID;
            private String optionContent;
            private int optionNum;
            private boolean isCheck;
            private List<VoteUserListBean> voteUserList;

            @Override
            public String getOptionContent(){
                return optionContent;
            }

            @Override
            public String getOptionID() {
                return optionID;
            }

            @Override
            public int getOptionNum() {
                return optionNum;
            }

            @Override
            public List<IVoteUser> getVoteUserList() {
                // Copies each voter into a new IVoteUser list because generic list types do not
                // convert; null gives an empty list.
                List<IVoteUser> rt = new ArrayList<>();
                if(voteUserList != null){
                    for(VoteUserListBean vu : voteUserList){
                        rt.add(vu);
                    }
                }
                return rt;
            }

            @Override
            public boolean isCheck() {
                return isCheck;
            }

            /**
             * setCheck writes the field that isCheck reads; the names differ but there is one
             * field.
             */
            public void setCheck(boolean isCheck) {
                this.isCheck = isCheck;
            }

            public void setOptionContent(String optionContent) {
                this.optionContent = optionContent;
            }

            public void setOptionID(String optionID) {
                this.optionID = optionID;
            }

            public void setOptionNum(int optionNum) {
                this.optionNum = optionNum;
            }

            public void setVoteUserList(List<VoteUserListBean> voteUserList) {
                this.voteUserList = voteUserList;
            }

            /**
             * Voter under an option, with its voteTime stored in milliseconds.
             */
            public static class VoteUserListBean implements IVoteUser{
                private String userID;
                private String nick;
                private String type;
                private String avatar;
                private long voteTime;

                @Override
                public String getAvatar() {
                    return avatar;
                }

                @Override
                public String getNick() {
                    return nick;
                }

                @Override
                public String getType() {
                    return type;
                }

                @Override
                public String getUserID() {
                    return userID;
                }

                @Override
                public String getVoteTime() {
                    // Same epoch-millisecond formatting as UserBean.getVoteTime; each call formats
                    // again.
                    return DateUtil.DateToString(new Date(voteTime) , DateUtil.DateStyle.YYYY_MM_DD_HH_MM);
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setNick(String nick) {
                    this.nick = nick;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setUserID(String userID) {
                    this.userID = userID;
                }

                public void setVoteTime(long voteTime) {
                    this.voteTime = voteTime;
                }
            }
        }
    }
}
