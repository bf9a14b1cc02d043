/*
 * Holds one parsed reply that pairs a student's info record with a list of log entries, plus the
 * reply's code, msg, status and ts values. The outer object only stores what its setters receive.
 * The nested ListBean turns its two long timestamps into display text when they are read, so
 * callers get formatted strings rather than the raw numbers that were set.
 */
package com.daldarix.schooloa.bean.head_teacher_office;

import com.daldarix.schooloa.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class StudentLogDetialJson {
    /**
     * code and msg have package access, unlike the other fields, so code in this package can read
     * or set them without going through the accessors.
     */
    int code;
    private List<ListBean> list;
    String msg;
    private int status;
    private StudentInfoBean studentInfo;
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

    public StudentInfoBean getStudentInfo() {
        return studentInfo;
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

    public void setStudentInfo(StudentInfoBean studentInfo) {
        this.studentInfo = studentInfo;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    /**
     * One log entry. Its time setters take a long, but the matching getters return formatted text,
     * so the raw long can't be read back through this class.
     */
    public static class ListBean {
        private long createTime;
        private String event;
        private long happenTime;
        private String measures;
        private String results;

        /**
         * Builds two lines from one long, read as milliseconds by new Date. The first line is the
         * date in DateUtil's YYYY_MM_DD style, then a newline, then the getChineseName of whatever
         * DateUtil.getWeek returns for the same instant. An unset createTime of 0 is formatted as
         * the epoch instant rather than as empty text.
         */
        public String getCreateTime() {
            return DateUtil.DateToString(new Date(createTime), DateUtil.DateStyle.YYYY_MM_DD)+"\n"+DateUtil.getWeek(new Date(createTime)).getChineseName();
        }

        public String getEvent() {
            return event;
        }

        /**
         * Uses the same two-line format as getCreateTime, applied to happenTime. Both getters
         * build a fresh Date on each call, so nothing is cached between reads.
         */
        public String getHappenTime() {
            return DateUtil.DateToString(new Date(happenTime), DateUtil.DateStyle.YYYY_MM_DD)+"\n"+DateUtil.getWeek(new Date(happenTime)).getChineseName();
        }

        public String getMeasures() {
            return measures;
        }

        public String getResults() {
            return results;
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
    }

    /**
     * Student record attached once to the whole reply. Every field is a String that is stored and
     * returned exactly as given.
     */
    public static class StudentInfoBean {
        private String classID;
        private String className;
        private String studentID;
        private String studentImg;
        private String studentName;

        public String getClassID() {
            return classID;
        }

        public String getClassName() {
            return className;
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

        public void setClassID(String classID) {
            this.classID = classID;
        }

        public void setClassName(String className) {
            this.className = className;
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
    }
}
