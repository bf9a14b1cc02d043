/*
 * Holds the parsed detail of one notice: the status, code and msg envelope plus a notice bean with
 * campus name, content, author, creation time, attachment URLs and title.
 */
package com.daldarix.schooloa.bean;

import java.util.List;

/**
 * 通知详情
 */
public class NoticeDetialJson {

    int code;
    private String msg;
    /**
     * Null when the response carries no notice.
     */
    private NoticeBean notice;
    private int status;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public NoticeBean getNotice() {
        return notice;
    }

    public int getStatus() {
        return status;
    }

    /**
     * createTime is epoch milliseconds. files holds the attachment URLs and must be present, since
     * the detail screen counts it.
     */
    public static class NoticeBean {

        private String campusName;
        private String content;
        private String createBy;
        /**
         * A long, so millisecond values fit without overflow; a missing value stays 0.
         */
        private long createTime;
        /**
         * Each entry is one attachment URL; an empty list means no attachments.
         */
        private List<String> files;
        private String title;

        public String getCampusName() {
            return campusName;
        }

        public String getContent() {
            return content;
        }

        public String getCreateBy() {
            return createBy;
        }

        public long getCreateTime() {
            return createTime;
        }

        public List<String> getFiles() {
            return files;
        }

        public String getTitle() {
            return title;
        }
    }
}
