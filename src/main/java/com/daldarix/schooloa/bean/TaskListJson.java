package com.daldarix.schooloa.bean;

import com.daldarix.schooloa.bean.impls.ITask;
import com.daldarix.schooloa.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class TaskListJson {

    int code;
    private String msg;
    private int status;
    private long ts;

    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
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

    public void setList(List<ListBean> list) {
        this.list = list;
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
     * One task entry. ITask exposes the update time only as display text, so the raw long has a
     * setter but no getter.
     */
    public static class ListBean implements ITask {
        private String taskID;
        private String type;
        private String publisher;
        private String completeness;
        private long updateTime;
        private int status;
        private String content;
        private String campusName;

        @Override
        public String getCampusName() {
            return campusName;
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
        public String getPublisher() {
            return publisher;
        }

        @Override
        public int getStatus() {
            return status;
        }

        @Override
        public String getTaskID() {
            return taskID;
        }

        @Override
        public String getType() {
            return type;
        }

        /**
         * Formats against the current clock on every call. An item therefore changes format when
         * the year turns, showing a year only while its year differs from the current one.
         * Date.getYear counts from 1900 on both sides, so the comparison is consistent. An unset
         * updateTime of 0 is the epoch, an earlier year, so it prints with a year.
         */
        @Override
        public String getUpdateTime() {


            String time = "";
            Date date = new Date(updateTime);
            // omit the year only when the time lies in the current year
            if (date.getYear() == new Date(System.currentTimeMillis()).getYear()) {
                time = DateUtil.DateToString(date, DateUtil.DateStyle.MM_DD_HH_MM);
            } else {
                time = DateUtil.DateToString(date, DateUtil.DateStyle.YYYY_MM_DD_HH_MM);
            }
            return time;
        }

        public void setTaskID(String taskID) {
            this.taskID = taskID;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setPublisher(String publisher) {
            this.publisher = publisher;
        }

        public void setCompleteness(String completeness) {
            this.completeness = completeness;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCampusName(String campusName) {
            this.campusName = campusName;
        }

    }
}
