/*
 * Holds the leave list: the classes on offer and the leave entries, plus code, msg, status and ts.
 * Each entry implements ILeave, so screens can handle it through that interface. Like the detail
 * bean, each entry keeps its three times as epoch-millisecond longs and formats them into
 * YYYY_MM_DD strings through DateUtil on read.
 */
package com.daldarix.schooloa.bean.head_teacher_office;

import com.daldarix.schooloa.bean.impls.ILeave;
import com.daldarix.schooloa.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class LeaveListJson {

    private List<ClassInfoBean> classInfo;
    /**
     * Package access, unlike the private fields around them, so code in this package can reach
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
     * Shaped like the ClassInfoBean types in ClassPayListJson and MorningCheckDetialJson but a
     * distinct type, so lists of them are not interchangeable.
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

    /**
     * Carries the same leave fields as LeaveDetialJson.InfoBean except studentImg. Its setters
     * take times as longs while its getters return them as strings, so the stored values never
     * change form.
     */
    public static class ListBean implements ILeave {

        private String abnormalCondition;
        private long backTime;
        private long createTime;
        private String describe;
        private String leaveID;
        private long leaveTime;
        private String leaveType;
        private String studentID;
        private String studentName;

        public String getAbnormalCondition() {
            return abnormalCondition;
        }

        /**
         * Formats backTime; createTime and leaveTime use the same conversion, and a zero value
         * formats as the epoch date rather than an empty string.
         */
        public String getBackTime() {
            return DateUtil.DateToString(new Date(backTime), DateUtil.DateStyle.YYYY_MM_DD);
        }

        public String getCreateTime() {
            return DateUtil.DateToString(new Date(createTime), DateUtil.DateStyle.YYYY_MM_DD);
        }

        public String getDescribe() {
            return describe;
        }

        public String getLeaveID() {
            return leaveID;
        }

        public String getLeaveTime() {
            return DateUtil.DateToString(new Date(leaveTime), DateUtil.DateStyle.YYYY_MM_DD);
        }

        public String getLeaveType() {
            return leaveType;
        }

        public String getStudentID() {
            return studentID;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setAbnormalCondition(String abnormalCondition) {
            this.abnormalCondition = abnormalCondition;
        }

        public void setBackTime(long backTime) {
            this.backTime = backTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setLeaveID(String leaveID) {
            this.leaveID = leaveID;
        }

        public void setLeaveTime(long leaveTime) {
            this.leaveTime = leaveTime;
        }

        public void setLeaveType(String leaveType) {
            this.leaveType = leaveType;
        }

        public void setStudentID(String studentID) {
            this.studentID = studentID;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }
    }
}
