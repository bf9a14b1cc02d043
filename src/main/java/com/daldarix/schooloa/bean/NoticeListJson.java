/*
 * Holds a notice-list result: integer and string status values at the top level and a list of
 * NoticesBean entries, each readable through the INotice interface. The outer class only reads and
 * writes fields through plain getters and setters. The only logic is in NoticesBean, which stores
 * its two times as epoch milliseconds and turns them into display strings through DateUtil when
 * they are read through INotice.
 */
package com.daldarix.schooloa.bean;

import com.daldarix.schooloa.bean.impls.INotice;
import com.daldarix.schooloa.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class NoticeListJson {

    /**
     * code and msg are package-private while the other fields are private, so classes in this
     * package can reach them directly as well as through the accessors.
     */
    int code;
    private int more;
    String msg;
    /**
     * May be null when never set; getNotices returns this list itself rather than a copy, so
     * changes made by a caller show up here.
     */
    private List<NoticesBean> notices;
    private int reading;
    private String start;
    private int status;
    private long ts;

    public int getCode() {
        return code;
    }

    public int getMore() {
        return more;
    }

    public String getMsg() {
        return msg;
    }

    public List<NoticesBean> getNotices() {
        return notices;
    }

    public int getReading() {
        return reading;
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

    public void setMore(int more) {
        this.more = more;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNotices(List<NoticesBean> notices) {
        this.notices = notices;
    }

    public void setReading(int reading) {
        this.reading = reading;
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
     * Stores times as long milliseconds but reports them as formatted strings, so the setters and
     * getters for createTime and taskTime use different types.
     */
    public static class NoticesBean implements INotice{

        private String campusID;
        private String campusName;
        private String content;
        private long createTime;
        private String dynamicContent;
        private String notifyID;
        private String readFlag;
        private String submitter;
        private long taskTime;
        private String title;
        private String type;
        private String typeValue;

        @Override
        public String getCampusID() {
            return campusID;
        }

        @Override
        public String getCampusName() {
            return campusName;
        }

        @Override
        public String getContent() {
            return content;
        }

        /**
         * Formats the stored milliseconds with the YYYY_MM_DD_HH_MM style on every call; a value
         * of 0 is formatted like any other.
         */
        @Override
        public String getCreateTime() {
            return DateUtil.DateToString(new Date(createTime), DateUtil.DateStyle.YYYY_MM_DD_HH_MM);
        }

        @Override
        public String getDynamicContent() {
            return dynamicContent;
        }

        @Override
        public String getNotifyID() {
            return notifyID;
        }

        @Override
        public String getReadFlag() {
            return readFlag;
        }

        @Override
        public String getSubmitter() {
            return submitter;
        }

        /**
         * Unlike getCreateTime, a taskTime of 0 yields an empty string, so an unset task time
         * shows as blank; any other value, such as 1500000000000, is formatted with the
         * YYYY_MM_DD_HH_MM style.
         */
        @Override
        public String getTaskTime() {
            return taskTime == 0 ? "" : DateUtil.DateToString(new Date(taskTime), DateUtil.DateStyle.YYYY_MM_DD_HH_MM)
                    ;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public String getTypeValue() {
            return typeValue;
        }

        public void setCampusID(String campusID) {
            this.campusID = campusID;
        }

        public void setCampusName(String campusName) {
            this.campusName = campusName;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Takes raw epoch milliseconds; the formatted form only appears when reading through
         * getCreateTime.
         */
        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDynamicContent(String dynamicContent) {
            this.dynamicContent = dynamicContent;
        }

        public void setNotifyID(String notifyID) {
            this.notifyID = notifyID;
        }

        public void setReadFlag(String readFlag) {
            this.readFlag = readFlag;
        }

        public void setSubmitter(String submitter) {
            this.submitter = submitter;
        }

        public void setTaskTime(long taskTime) {
            this.taskTime = taskTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypeValue(String typeValue) {
            this.typeValue = typeValue;
        }
    }
}
