/*
 * Holds a picture list reply: status, timestamp, code and message, an int more, a String start,
 * and a list of file entries, each with an id, upload time, URL, thumbnail and md5, all stored
 * exactly as set.
 */
package com.daldarix.schooloa.bean;

import java.util.List;

public class CloudPictureListJson {

    private int more;
    private String start;
    private int status;
    private long ts;
    /**
     * code and msg have getters but no setters here; code is package-private, so classes in the
     * same package can assign it directly.
     */
    int code;
    private String msg;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMore(int more) {
        this.more = more;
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

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getMore() {
        return more;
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

    public List<ListBean> getList() {
        return list;
    }


    public static class ListBean {

        private String fileID;
        /**
         * Epoch milliseconds returned raw by getUploadTime, 0 when never set; no formatting
         * happens in this class.
         */
        private long uploadTime = 0;
        private String fileUrl;
        private String thumbnail;
        /**
         * Stored as an opaque string; nothing here computes it or checks it against the file.
         */
        private String md5;

        public void setFileID(String fileID) {
            this.fileID = fileID;
        }

        public void setUploadTime(long uploadTime) {
            this.uploadTime = uploadTime;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getFileID() {
            return fileID;
        }

        public long getUploadTime() {
            return uploadTime;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getMd5() {
            return md5;
        }
    }
}
