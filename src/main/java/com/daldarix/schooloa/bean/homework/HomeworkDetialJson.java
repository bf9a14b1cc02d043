/*
 * Holds a homework detail response: the same status, code, msg and ts envelope, plus one
 * DetailBean. DetailBean keeps createTime and finishTime as longs but returns them from its
 * getters as formatted strings through DateUtil in YYYY_MM_DD_HH_MM style. As a result the getter
 * and setter types differ for these two fields.
 */
package com.daldarix.schooloa.bean.homework;

import com.daldarix.schooloa.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class HomeworkDetialJson {

    private int status;
    /**
     * code and msg are package-private, so code in the same package can reach them without the
     * accessors.
     */
    int code;
    String msg;
    private long ts;
    private DetailBean detail;

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public long getTs() {
        return ts;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public static class DetailBean {

        private String homeworkID;
        private String content;
        private String subjectName;
        /**
         * classes is a single string here, not the nested list of class beans used in
         * HomeworkDataJson.
         */
        private String classes;
        private String state;
        /**
         * Passed to new Date(long), which reads the value as milliseconds since the epoch.
         */
        private long createTime;
        private long finishTime;
        private List<String> pictureUrl;

        public String getHomeworkID() {
            return homeworkID;
        }

        public String getContent() {
            return content;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getClasses() {
            return classes;
        }

        public String getState() {
            return state;
        }

        /**
         * Builds a new Date on each call. An unset field of 0 formats as the epoch instant, not as
         * an empty string, and the output depends on DateUtil.
         */
        public String getCreateTime() {
            return DateUtil.DateToString(new Date(createTime), DateUtil.DateStyle.YYYY_MM_DD_HH_MM);

        }

        /**
         * Same conversion as getCreateTime, applied to finishTime.
         */
        public String getFinishTime() {
            return DateUtil.DateToString(new Date(finishTime), DateUtil.DateStyle.YYYY_MM_DD_HH_MM);
        }

        public List<String> getPictureUrl() {
            return pictureUrl;
        }

        public void setHomeworkID(String homeworkID) {
            this.homeworkID = homeworkID;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public void setClasses(String classes) {
            this.classes = classes;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setFinishTime(long finishTime) {
            this.finishTime = finishTime;
        }

        public void setPictureUrl(List<String> pictureUrl) {
            this.pictureUrl = pictureUrl;
        }
    }
}
