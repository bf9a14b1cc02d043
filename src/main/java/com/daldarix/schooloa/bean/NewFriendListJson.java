/*
 * Holds the parsed list of friend requests with the usual status, code and msg envelope. Each
 * request carries the applicant's message, the applicant, its check status and two times as
 * strings. The only setter is setCheckStatus, so a request can be marked accepted or refused in
 * place after a local action.
 */
package com.daldarix.schooloa.bean;

import com.daldarix.schooloa.bean.impls.IApplyUser;

import java.util.List;

/**
 * 新的好友申请
 */
public class NewFriendListJson {

    /**
     * Null when the response carries no requests.
     */
    private List<ApplyUsersBean> applyUsers;
    int code;
    private String msg;
    private int status;

    public List<ApplyUsersBean> getApplyUsers() {
        return applyUsers;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    /**
     * One friend request. checkStatus 0 is pending, 1 accepted and 2 refused.
     */
    public static class ApplyUsersBean implements IApplyUser {

        private String applyInfo;
        private ApplyUserBean applyUser;
        private int checkStatus;
        /**
         * Both times are kept as the strings sent; nothing here parses them.
         */
        private String checkTime;
        private String createTime;

        @Override
        public String getApplyInfo() {
            return applyInfo;
        }

        @Override
        public ApplyUserBean getApplyUser() {
            return applyUser;
        }

        @Override
        public int getCheckStatus() {
            return checkStatus;
        }

        @Override
        public String getCheckTime() {
            return checkTime;
        }

        @Override
        public String getCreateTime() {
            return createTime;
        }

        /**
         * No range check is made; the value is stored as given.
         */
        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        /**
         * The user who sent the request.
         */
        public static class ApplyUserBean {

            /**
             * Identifies the applicant by userID, with nick and avatar for display.
             */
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
        }
    }
}
