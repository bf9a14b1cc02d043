/*
 * Holds the voters for one option: optionID and optionContent name the option, and list holds
 * ListBean voters beside the code, msg, status and ts response fields. Each ListBean implements
 * IVoteUser and keeps its vote time as a millisecond long, formatted only when getVoteTime is
 * called. The list getter returns the stored list itself, so it is null until setList runs.
 */
package com.daldarix.schooloa.bean.message;

import com.daldarix.schooloa.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class VoteUserListJson {
    private long ts;
    /**
     * code and msg have package access; the rest are private and go through accessors.
     */
    int code;
    String msg;
    private List<ListBean> list;
    private int status;
    private String optionContent;
    private String optionID;

    public int getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public String getOptionID() {
        return optionID;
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

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    public void setOptionID(String optionID) {
        this.optionID = optionID;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    /**
     * One voter; getAvatar, getNick and getUserID override methods IVoteUser inherits from IUser.
     */
    public static class ListBean implements IVoteUser{
        private String userID;
        private String nick;
        private String type;
        private long voteTime;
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
            // new Date reads voteTime as epoch milliseconds, so an unset 0 formats the epoch
            // instant; the text is rebuilt on every call.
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
