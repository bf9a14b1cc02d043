/*
 * Models the detail response for one approval item: the standard code, status, msg and ts fields,
 * the process itself, the privilege flags and a user record. DetailBean carries the process ID,
 * its title and a list of ExtendBean rows, each holding an option's name, value, ID and an integer
 * sqlType. PrivilegesBean holds four integer flags for the approval actions. UserBean keeps its
 * time as a raw long but hands it out as formatted text.
 */
package com.daldarix.schooloa.bean;

import com.daldarix.schooloa.utils.DateUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class VerifyDetailJson {

    /**
     * Package-private, unlike the other fields, so classes in this package can read it directly.
     */
    int code;
    private DetailBean detail;
    private String msg;
    private PrivilegesBean privileges;
    private int status;
    private long ts;
    private UserBean user;

    public int getCode() {
        return code;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public String getMsg() {
        return msg;
    }

    public PrivilegesBean getPrivileges() {
        return privileges;
    }

    public int getStatus() {
        return status;
    }

    public long getTs() {
        return ts;
    }

    public UserBean getUser() {
        return user;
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

    public void setPrivileges(PrivilegesBean privileges) {
        this.privileges = privileges;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public static class DetailBean {

        private String processID;
        private String processName; // 标题
        private List<ExtendBean> extend;

        public List<ExtendBean> getExtend() {
            return extend;
        }

        public String getProcessID() {
            return processID;
        }

        public String getProcessName() {
            return processName;
        }

        public void setExtend(List<ExtendBean> extend) {
            this.extend = extend;
        }

        public void setProcessID(String processID) {
            this.processID = processID;
        }

        public void setProcessName(String processName) {
            this.processName = processName;
        }

        /**
         * One option row of the process. Every value, including sqlType, is stored and returned
         * unchanged; nothing in this class interprets sqlType.
         */
        public static class ExtendBean {

            private String optionsName;
            private String optionsValue;
            private String optionsID;
            private int sqlType;

            public String getOptionsID() {
                return optionsID;
            }

            public String getOptionsName() {
                return optionsName;
            }

            public String getOptionsValue() {
                return optionsValue;
            }

            public int getSqlType() {
                return sqlType;
            }

            public void setOptionsID(String optionsID) {
                this.optionsID = optionsID;
            }

            public void setOptionsName(String optionsName) {
                this.optionsName = optionsName;
            }

            public void setOptionsValue(String optionsValue) {
                this.optionsValue = optionsValue;
            }

            public void setSqlType(int sqlType) {
                this.sqlType = sqlType;
            }
        }
    }

    /**
     * The only nested class here that implements Serializable, so it can be serialized on its own
     * even though the outer class cannot. Each flag is kept as the int it was set to, and no value
     * is interpreted within this class.
     */
    public static class PrivilegesBean implements Serializable{

        private int canReject; // 驳回
        private int canRevote; // 重新表述
        private int canAgreeAndTrans; // 同意并转发
        private int canAgreeAndExecute; // 同意并执行

        public int getCanAgreeAndExecute() {
            return canAgreeAndExecute;
        }

        public int getCanAgreeAndTrans() {
            return canAgreeAndTrans;
        }

        public int getCanReject() {
            return canReject;
        }

        public int getCanRevote() {
            return canRevote;
        }

        public void setCanAgreeAndExecute(int canAgreeAndExecute) {
            this.canAgreeAndExecute = canAgreeAndExecute;
        }

        public void setCanAgreeAndTrans(int canAgreeAndTrans) {
            this.canAgreeAndTrans = canAgreeAndTrans;
        }

        public void setCanReject(int canReject) {
            this.canReject = canReject;
        }

        public void setCanRevote(int canRevote) {
            this.canRevote = canRevote;
        }
    }

    public static class UserBean {

        private String userID;
        private String department;
        private String userName;
        private String avatar;
        /**
         * Milliseconds since the epoch, stored raw; only the getter turns it into text.
         */
        private long processTime;

        public String getAvatar() {
            return avatar;
        }

        public String getDepartment() {
            return department;
        }

        /**
         * Returns display text rather than the long: processTime is read as epoch milliseconds and
         * formatted with DateUtil's year-month-day-hour-minute style. The setter takes a long
         * while this getter returns a String, so the two sides of the property do not match in
         * type. An unset value of 0 formats as the epoch instant.
         */
        public String getProcessTime() {
            return DateUtil.DateToString(new Date(processTime), DateUtil.DateStyle.YYYY_MM_DD_HH_MM);
        }

        public String getUserID() {
            return userID;
        }

        public String getUserName() {
            return userName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public void setProcessTime(long processTime) {
            this.processTime = processTime;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
