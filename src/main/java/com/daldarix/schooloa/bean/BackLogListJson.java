/*
 * Holds a reply made of a status, timestamp, code and message, plus two lists: task entries
 * exposed through ITask and process entries exposed through IApply. The nested beans are plain
 * holders filled by setters. The only computed outputs are display times:
 * TasksInfoBean.getUpdateTime and ProcessInfoBean.getDate turn an epoch-millisecond value into
 * text through DateUtil, dropping the year only when it matches the current year. No state is
 * shared between instances beyond what callers set.
 */
package com.daldarix.schooloa.bean;

import com.daldarix.schooloa.bean.impls.IApply;
import com.daldarix.schooloa.bean.impls.ITask;
import com.daldarix.schooloa.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class BackLogListJson {

    private int status;
    private long ts;
    private List<TasksInfoBean> tasksInfo;
    private List<ProcessInfoBean> processInfo;
    /**
     * Package-private, unlike the fields above, so other classes in the bean package can read or
     * write code and msg directly as well as through the accessors.
     */
    int code;
    String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setTasksInfo(List<TasksInfoBean> tasksInfo) {
        this.tasksInfo = tasksInfo;
    }

    public void setProcessInfo(List<ProcessInfoBean> processInfo) {
        this.processInfo = processInfo;
    }

    public int getStatus() {
        return status;
    }

    public long getTs() {
        return ts;
    }

    public List<TasksInfoBean> getTasksInfo() {
        return tasksInfo;
    }

    public List<ProcessInfoBean> getProcessInfo() {
        return processInfo;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Task entry seen through ITask; every getter returns the stored value except getUpdateTime,
     * which formats it, and getStatus, which is fixed.
     */
    public static class TasksInfoBean implements ITask {

        private String completeness;
        private String content;
        private String taskID;
        private String publisher;
        private String type;
        /**
         * Epoch milliseconds; left at 0 it formats as the epoch instant, whose year differs from
         * the current one unless the clock reads that same year, so the full year style is used.
         */
        private long updateTime = 0;
        private String campusName;

        public void setCompleteness(String completeness) {
            this.completeness = completeness;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTaskID(String taskID) {
            this.taskID = taskID;
        }

        public void setPublisher(String publisher) {
            this.publisher = publisher;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setCampusName(String campusName) {
            this.campusName = campusName;
        }

        @Override
        public String getCompleteness() {
            return completeness;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public String getTaskID() {
            return taskID;
        }

        @Override
        public String getPublisher() {
            return publisher;
        }

        @Override
        public String getType() {
            return type;
        }

        /**
         * Omits the year only when the update happened this year.
         */
        @Override
        public String getUpdateTime() {
            // A fresh current Date is built on every call, so the same stored value can switch
            // from the shorter style to the full one once the calendar year changes.
            Date d = new Date(updateTime);
            // Date.getYear subtracts 1900 on both sides, so the comparison is consistent; any
            // other year takes the full format below.
            if (d.getYear() == new Date(System.currentTimeMillis()).getYear())
                return DateUtil.DateToString(d, DateUtil.DateStyle.MM_DD_HH_MM);
            return DateUtil.DateToString(d, DateUtil.DateStyle.YYYY_MM_DD_HH_MM);
        }

        @Override
        public String getCampusName() {
            return campusName;
        }

        @Override
        public int getStatus() {
            // Always 0 whatever was set, since this class keeps no status field of its own.
            return 0;
        }
    }

    /**
     * Process entry seen through IApply; getDate chooses between its two timestamps, and isCheck
     * is a local flag that starts false and changes only through setCheck.
     */
    public static class ProcessInfoBean implements IApply {

        private long createTime = 0;
        private String handler;
        private String processID;
        private long updateTime = 0;
        private String processName;
        private String deptment;
        private int handleStatus;
        private boolean isCheck = false;
        private String campusName;

        public void setHandler(String handler) {
            this.handler = handler;
        }

        public void setProcessID(String processID) {
            this.processID = processID;
        }

        /**
         * Takes an int and widens it into the long field, so only values within int range can be
         * stored through this setter.
         */
        public void setUpdateTime(int updateTime) {
            this.updateTime = updateTime;
        }

        public void setProcessName(String processName) {
            this.processName = processName;
        }

        public void setDeptment(String deptment) {
            this.deptment = deptment;
        }

        public void setHandleStatus(int handleStatus) {
            this.handleStatus = handleStatus;
        }


        @Override
        public String getHandler() {
            return handler;
        }

        @Override
        public String getProcessID() {
            return processID;
        }

        @Override
        public String getProcessName() {
            return processName;
        }

        @Override
        public String getDeptment() {
            return deptment;
        }

        @Override
        public int getHandleStatus() {
            return handleStatus;
        }

        @Override
        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        @Override
        public String getCampusName() {
            return campusName;
        }


        public void setCampusName(String campusName) {
            this.campusName = campusName;
        }

        /**
         * Uses the update time if set, else the creation time; omits the year
         * only when it is this year.
         */
        @Override
        public String getDate() {
            // Zero means the update time was never set; e.g. updateTime 0 with createTime 5000
            // formats 5000, while any nonzero updateTime is used even when it is smaller than
            // createTime.
            long time = updateTime==0?createTime:updateTime;
            Date d = new Date(time);
            // Same year test as in TasksInfoBean: only an equal Date.getYear value on both sides
            // selects the shorter style.
            if (d.getYear() == new Date(System.currentTimeMillis()).getYear())
                return DateUtil.DateToString(d, DateUtil.DateStyle.MM_DD_HH_MM);
            return DateUtil.DateToString(d, DateUtil.DateStyle.YYYY_MM_DD_HH_MM);

        }

    }
}
