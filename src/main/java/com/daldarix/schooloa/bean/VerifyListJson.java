/*
 * Models one page of the approval list response: the standard envelope fields, the list of
 * ListBean entries, and the more and start values that come with them. Each ListBean is an IApply
 * entry exposing process, campus, department, handler and status data. Its display date is picked
 * from the update or creation time, and its handle status is parsed from text on each read.
 * ListBean also holds an isCheck flag that starts false and changes only through setCheck.
 */
package com.daldarix.schooloa.bean;

import com.daldarix.schooloa.bean.impls.IApply;
import com.daldarix.schooloa.utils.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * 审核列表
 */
public class VerifyListJson {

    int code;
    private List<ListBean> list;
    /**
     * more and start are stored and returned exactly as set; nothing in this class reads them.
     */
    private int more;
    /**
     * Package-private like code, so classes in this package can read it directly.
     */
    String msg;
    private String start;
    private int status;
    private long ts;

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

    public static class ListBean implements IApply {

        private String processID;
        private String processName;
        private long createTime; // 申请的创建时间
        private String deptment;
        private String handleStatus;
        private String handler;
        private long updateTime; // 申请的最后一次更新时间

        private String campusID;
        private String campusName; // 所属校区

        @Override
        public String getCampusName() {
            return campusName;
        }

        public void setCampusName(String campusName) {
            this.campusName = campusName;
        }

        public String getCampusID() {
            return campusID;
        }

        public void setCampusID(String campusID) {
            this.campusID = campusID;
        }
        /**
         * Not part of the time or process data; starts false and changes only through setCheck.
         */
        private boolean isCheck = false;

        @Override
        public String getProcessID() {
            return processID;
        }

        @Override
        public String getProcessName() {
            return processName;
        }

        public long getCreateTime() {
            return createTime;
        }

        @Override
        public String getDate() {
            // An updateTime of 0 counts as never updated, so the creation time is shown instead.
            // For example, createTime 1000 with updateTime 0 uses 1000, while any nonzero
            // updateTime takes precedence over createTime.
            long time = updateTime == 0 ? createTime : updateTime;
            // getYear gives the deprecated local-time year. The long form with the year is used
            // when the time falls in another year than now; the current year uses the month-day
            // form.
            return new Date(time).getYear() != new Date(System.currentTimeMillis()).getYear()
                    ? DateUtil.DateToString(new Date(time), DateUtil.DateStyle.YYYY_MM_DD_HH_MM)
                    : DateUtil.DateToString(new Date(time), DateUtil.DateStyle.MM_DD_HH_MM);
        }

        @Override
        public String getDeptment() {
            return deptment;
        }

        @Override
        public int getHandleStatus() {
            // The status is kept as text and parsed on every call. For example, "2" gives 2, while
            // null or non-numeric text throws NumberFormatException here.
            return Integer.parseInt(handleStatus);
        }

        @Override
        public String getHandler() {
            return handler;
        }


        public long getUpdateTime() {
            return updateTime;
        }

        @Override
        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setProcessID(String processID) {
            this.processID = processID;
        }

        public void setProcessName(String processName) {
            this.processName = processName;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDeptment(String deptment) {
            this.deptment = deptment;
        }

        /**
         * Stored unchecked; text that is not a number goes unnoticed until getHandleStatus parses
         * it.
         */
        public void setHandleStatus(String handleStatus) {
            this.handleStatus = handleStatus;
        }

        public void setHandler(String handler) {
            this.handler = handler;
        }


        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }
}
