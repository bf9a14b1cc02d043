/*
 * Holds an application list response: code, message, status, timestamp and ListBean rows exposed
 * through IApply. Each row picks its display date from updateTime, falling back to createTime when
 * updateTime is 0, and drops the year from the format when that date falls in the current year.
 * isCheck is per-row selection state that starts false and changes only through setCheck.
 */
package com.daldarix.schooloa.bean;

import com.daldarix.schooloa.bean.impls.IApply;
import com.daldarix.schooloa.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class ApplyListJson {

    int code;
    private List<ListBean> list;
    String msg;
    private int status;
    private long ts;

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

    public static class ListBean implements IApply {

        private String processID;
        private String handler;
        private int handleStatus;
        private String processName;
        private long updateTime;
        private long createTime;
        private String deptment;
        private String campusName;
        /**
         * Starts false for every row and is independent of all other fields.
         */
        private boolean isCheck=false;

        @Override
        public String getCampusName() {
            return campusName;
        }

        @Override
        public String getDate() {
            long time;
            // An updateTime of 0 falls back to createTime; for example, updateTime 0 with
            // createTime 5000 formats 5000, while any non-zero updateTime is used as is.
            if(updateTime==0){
                time = createTime;
            }else{
                time = updateTime;
            }
            // Compares calendar years via Date.getYear. A time in this year drops the year and
            // uses MM_DD_HH_MM; any other year keeps the full year.
            if(new Date(time).getYear()==new Date(System.currentTimeMillis()).getYear()) {
                return  DateUtil.DateToString(new Date(time), DateUtil.DateStyle.MM_DD_HH_MM);
            }else{
                return DateUtil.DateToString(new Date(time),DateUtil.DateStyle.YYYY_MM_DD_HH_MM);
            }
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
        public boolean isCheck() {
            return isCheck;
        }

        public void setCampusName(String campusName) {
            this.campusName = campusName;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setDeptment(String deptment) {
            this.deptment = deptment;
        }

        public void setHandleStatus(int handleStatus) {
            this.handleStatus = handleStatus;
        }

        public void setHandler(String handler) {
            this.handler = handler;
        }

        public void setProcessID(String processID) {
            this.processID = processID;
        }

        public void setProcessName(String processName) {
            this.processName = processName;
        }

        public void setUpdateTime(int updateTime) {
            this.updateTime = updateTime;
        }
    }
}
