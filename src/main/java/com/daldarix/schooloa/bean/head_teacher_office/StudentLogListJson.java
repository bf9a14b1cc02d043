/*
 * Holds one parsed reply that lists log entries across students, together with a list of class
 * summaries and the reply's code, msg, status and ts values. Each entry carries its own student
 * fields, whereas the detail reply holds the student once at the top. Entry timestamps are set as
 * longs and read back as date-only text. All other fields are stored and returned unchanged.
 */
package com.daldarix.schooloa.bean.head_teacher_office;

import com.daldarix.schooloa.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class StudentLogListJson {
    private List<ClassInfoBean> classInfo;
    /**
     * code and msg have package access, unlike the other fields, so code in this package can reach
     * them directly.
     */
    int code;
    private List<ListBean> list;
    String msg;
    private int status;
    private long ts;

    public List<ClassInfoBean> getClassInfo() {
        return classInfo;
    }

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

    public void setClassInfo(List<ClassInfoBean> classInfo) {
        this.classInfo = classInfo;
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
     * One log entry, tagged with the student it belongs to and an int type that is stored as
     * given. Its two time getters return text, not the longs their setters take.
     */
    public static class ListBean {
        private long createTime;
        private String event;
        private long happenTime;
        private String measures;
        private String results;
        private String studentID;
        private String studentImg;
        private String studentName;
        private int type;

        /**
         * Returns only the date in DateUtil's YYYY_MM_DD style, with no second weekday line as in
         * the detail entry. A createTime of 0 yields the epoch date rather than empty text.
         */
        public String getCreateTime() {
            return DateUtil.DateToString(new Date(createTime), DateUtil.DateStyle.YYYY_MM_DD);
        }

        public String getEvent() {
            return event;
        }

        /**
         * Applies the same single-line date formatting to happenTime. A new Date is built from the
         * raw long on each call.
         */
        public String getHappenTime() {
            return DateUtil.DateToString(new Date(happenTime), DateUtil.DateStyle.YYYY_MM_DD);
        }

        public String getMeasures() {
            return measures;
        }

        public String getResults() {
            return results;
        }

        public String getStudentID() {
            return studentID;
        }

        public String getStudentImg() {
            return studentImg;
        }

        public String getStudentName() {
            return studentName;
        }

        public int getType() {
            return type;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public void setHappenTime(long happenTime) {
            this.happenTime = happenTime;
        }

        public void setMeasures(String measures) {
            this.measures = measures;
        }

        public void setResults(String results) {
            this.results = results;
        }

        public void setStudentID(String studentID) {
            this.studentID = studentID;
        }

        public void setStudentImg(String studentImg) {
            this.studentImg = studentImg;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Per-class summary holding an id, a name and stuCount. stuCount is an int, so it stays 0 when
     * it is never set.
     */
    public static class ClassInfoBean {
        private String classID;
        private String className;
        private int stuCount;

        public String getClassID() {
            return classID;
        }

        public String getClassName() {
            return className;
        }

        public int getStuCount() {
            return stuCount;
        }

        public void setClassID(String classID) {
            this.classID = classID;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setStuCount(int stuCount) {
            this.stuCount = stuCount;
        }
    }
}
