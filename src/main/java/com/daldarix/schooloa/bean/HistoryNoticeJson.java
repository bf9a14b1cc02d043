/*
 * Holds a notice-history result: code, message, status, timestamp and a list of NoticesBean
 * entries. Each entry implements IHistoryNotice and exposes its one createDate value twice, once
 * formatted as text and once as a raw number.
 */
package com.daldarix.schooloa.bean;

import com.daldarix.schooloa.bean.impls.IHistoryNotice;
import com.daldarix.schooloa.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class HistoryNoticeJson {

    /**
     * code : 0
     * status : 1
     * ts : 1456135536374
     * notices : []
     */

    int code;
    private int status;
    private long ts;

    String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    private List<NoticesBean> notices;

    public void setCode(int code) {
        this.code = code;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public int getStatus() {
        return status;
    }

    public long getTs() {
        return ts;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<NoticesBean> getNotices() {
        return notices;
    }

    public void setNotices(List<NoticesBean> notices) {
        this.notices = notices;
    }

    public static class NoticesBean implements IHistoryNotice {

        private String content;
        private String userName;
        private long createDate;

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public String getCreateDate() {
            // java.util.Date reads createDate as milliseconds since the epoch, and DateUtil
            // renders it in its year-month-day hour-minute style.
            return DateUtil.DateToString(new Date(createDate), DateUtil.DateStyle.YYYY_MM_DD_HH_MM);
        }

        @Override public long getCreateTime() {
            // Returns the same createDate field unformatted, so the value can be compared or
            // computed with without parsing the text from getCreateDate.
            return createDate;
        }

        @Override
        public String getUserName() {
            return userName;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
