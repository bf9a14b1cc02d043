/*
 * Holds an event-detail result: response code, message, status, timestamp and one EventBean.
 * EventBean implements IEventDetial and fills some gaps on the way out. A null alarm flag or
 * description and an empty colour are replaced with default text, and createTime is returned as
 * formatted date text while the start and end dates stay raw numbers.
 */
package com.daldarix.schooloa.bean;

import com.daldarix.schooloa.bean.impls.IEventDetial;
import com.daldarix.schooloa.utils.DateUtil;

import java.util.Date;

public class EventDetialJson {

    int code;
    String msg;
    private int status;
    private long ts;

    private EventBean event;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public long getTs() {
        return this.ts;
    }

    public void setEvent(EventBean event) {
        this.event = event;
    }

    public EventBean getEvent() {
        return this.event;
    }

    public static class EventBean implements IEventDetial{
        private String eventName;
        private String describe;
        private String color;
        private String alarmOpen;
        private long startDate;
        private long endDate;
        private String alarmTime;
        private long createTime;
        private String isDay;
        private String eventID;

        @Override
        public String getAlarmOpen() {
            // A null alarmOpen is reported as "0"; any other value, including an empty string,
            // passes through as is.
            return alarmOpen == null ? "0" : alarmOpen;
        }

        @Override
        public String getAlarmTime() {
            return alarmTime;
        }

        @Override
        public String getColor() {
            // Only an empty colour becomes "0"; a null colour comes back as null, since
            // "".equals(null) is false.
            return "".equals(color) ? "0" : color ;
        }

        @Override
        public String getCreateTime() {
            // java.util.Date reads createTime as milliseconds since the epoch, and DateUtil
            // renders it in its year-month-day hour-minute style.
            return  DateUtil.DateToString(new Date(createTime),DateUtil.DateStyle.YYYY_MM_DD_HH_MM);
        }

        @Override
        public String getDescribe() {
            // A null description becomes an empty string, so callers get text either way.
            return describe == null ? "" : describe;
        }

        @Override
        public long getEndDate() {
            // endDate and startDate are returned as raw numbers, unlike createTime.
            return endDate;
        }

        @Override
        public String getEventID() {
            return eventID;
        }

        @Override
        public String getEventName() {
            return eventName;
        }

        @Override
        public String getIsDay() {
            return isDay;
        }

        @Override
        public long getStartDate() {
            return startDate;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setAlarmOpen(String alarmOpen) {
            this.alarmOpen = alarmOpen;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public void setAlarmTime(String alarmTime) {
            this.alarmTime = alarmTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setIsDay(String isDay) {
            this.isDay = isDay;
        }

        public void setEventID(String eventID) {
            this.eventID = eventID;
        }
    }
}
