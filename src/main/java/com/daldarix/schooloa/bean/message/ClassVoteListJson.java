/*
 * Holds a vote list response: code, msg, status, ts, start and more sit beside a list of ListBean
 * votes. Each ListBean owns OptionsBean entries, each with VoteUserListBean voters, plus one
 * UserBean. Every level implements the same IVote, IOption and IVoteUser interfaces that
 * VoteDetialJson's beans implement. Setters store raw values, including millisecond timestamps.
 * The interface getters turn those timestamps into formatted strings, and the list getters build
 * new interface-typed lists on each call. No order of calls is needed beyond setting a value
 * before reading it.
 */
package com.daldarix.schooloa.bean.message;

import com.daldarix.schooloa.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClassVoteListJson {

    private String start;
    private long ts;
    /**
     * code and msg have package access, unlike the other fields, so classes in this package can
     * read and write them without the accessors.
     */
    int code;
    /**
     * Null until setList runs; getList hands back this same list object, so changes made through
     * it change the response.
     */
    private List<ListBean> list;
    String msg;
    private int more;
    private int status;

    public int getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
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

    public void setList(List<ListBean> list) {
        this.list = list;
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
     * One vote in the list. Times are stored as millisecond longs and only become text in the
     * IVote getters, so setters take numbers while getters return strings.
     */
    public static class ListBean implements IVote {
        @Override
        public String getBy_the_time() {
            // new Date reads the long as milliseconds since the epoch, so a by_the_time left at
            // its default 0 formats the epoch instant rather than giving an empty value; each call
            // formats anew.
            return DateUtil.DateToString(new Date(by_the_time) , DateUtil.DateStyle.YYYY_MM_DD_HH_MM);
        }

        @Override
        public String getCreateTime() {
            // Same conversion as getBy_the_time, applied to createTime.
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

        @Override
        public List<String> getMyVoteOption() {
            // Returns null for list items, whereas VoteDetialJson.DetailBean returns a list that
            // may be empty, so code reading IVote.getMyVoteOption has to handle both.
            return null;
        }

        private long by_the_time;
        private long createTime;
        private String isAnonymous;
        private String isVote;

        private String state;
        private String title;

        private List<OptionsBean> options;

        private UserBean user;
        private String voteID;
        private int voteNum;
        private int voteUserNum;

        @Override
        public List<IOption> getOptions() {
            // A List<OptionsBean> is not a List<IOption> under Java generics, so the options are
            // copied into a new interface-typed list. A null options field gives an empty list.
            // Adding to or removing from the result leaves the stored list alone, though the
            // option objects are shared.
            List<IOption> rt = new ArrayList<>();
            if(options != null){
                rt.addAll(options);
            }
            return rt;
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
         * Returns the concrete UserBean rather than IVoteUser, so code holding a ListBean can
         * reach its setters.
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
            // Always null here; DetailBean answers this with its restrictsThe value.
            return null;
        }

        @Override
        public int getVoteUserNum() {
            return voteUserNum;
        }

        public void setBy_the_time(long by_the_time) {
            this.by_the_time = by_the_time;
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

        public void setOptions(List<OptionsBean> options) {
            this.options = options;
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
         * One entry of ListBean's options; its voters are VoteUserListBean objects exposed as
         * IVoteUser.
         */
        public static class OptionsBean implements IOption {
            private String optionID;
            private boolean isCheck;
            private String optionContent;
            private int optionNum;
            private List<VoteUserListBean> voteUserList;

            @Override
            public String getOptionContent() {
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
                // Copies each voter into an IVoteUser list for the same generics reason as
                // getOptions; a null voteUserList gives an empty list, and every call returns a
                // new list.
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
             * Named setCheck while the getter is isCheck; both touch the single isCheck field.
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
             * Voter entry under an option. It keeps no vote time, so getVoteTime returns null,
             * unlike the VoteDetialJson and VoteUserListJson voter beans that format a stored
             * voteTime.
             */
            public static class VoteUserListBean implements IVoteUser {
                private String userID;
                private String nick;
                private String type;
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
                public String getType() {
                    return type;
                }

                @Override
                public String getUserID() {
                    return userID;
                }

                @Override
                public String getVoteTime() {
                    return null;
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
            }
        }

        /**
         * The user attached to a ListBean; same fields as VoteUserListBean and likewise no vote
         * time, so getVoteTime returns null.
         */
        public static class UserBean implements IVoteUser {
            private String userID;
            private String nick;
            private String type;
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
            public String getType() {
                return type;
            }

            @Override
            public String getUserID() {
                return userID;
            }

            @Override
            public String getVoteTime() {
                return null;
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
        }
    }
}
