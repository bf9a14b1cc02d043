/*
 * Holds one leave record's detail: the leave itself in InfoBean, a follow-up entry in
 * TrackingBean, and three int button values in ButtonBean, along with the response's code, msg,
 * status and ts. Setters take times as longs in epoch milliseconds. Getters format those times
 * through DateUtil's YYYY_MM_DD style each time they are called, so the stored numbers are never
 * replaced. Each nested bean is null until its setter runs, and this class performs no checks on
 * what it is given.
 */
package com.daldarix.schooloa.bean.head_teacher_office;

import com.daldarix.schooloa.utils.DateUtil;

import java.util.Date;

public class LeaveDetialJson {

    /**
     * code and msg have package access, so other classes in this package can reach them without
     * the accessors.
     */
    int code;
    private ButtonBean button;
    private InfoBean info;
    String msg;
    private int status;
    private TrackingBean tracking;
    private long ts;
    public ButtonBean getButton() {
        return button;
    }

    public int getCode() {
        return code;
    }

    public InfoBean getInfo() {
        return info;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public TrackingBean getTracking() {
        return tracking;
    }

    public long getTs() {
        return ts;
    }

    public void setButton(ButtonBean button) {
        this.button = button;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTracking(TrackingBean tracking) {
        this.tracking = tracking;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    /**
     * The three values are stored and returned as raw ints; this class gives them no meaning and
     * does not check their range.
     */
    public static class ButtonBean {

        private int advanceButton;
        private int trackingButton;
        private int undoButton;

        public int getAdvanceButton() {
            return advanceButton;
        }

        public int getTrackingButton() {
            return trackingButton;
        }

        public int getUndoButton() {
            return undoButton;
        }

        public void setAdvanceButton(int advanceButton) {
            this.advanceButton = advanceButton;
        }

        public void setTrackingButton(int trackingButton) {
            this.trackingButton = trackingButton;
        }

        public void setUndoButton(int undoButton) {
            this.undoButton = undoButton;
        }
    }

    /**
     * Has the same fields and date handling as LeaveListJson.ListBean plus studentImg. It does not
     * implement ILeave, so it cannot be passed where that interface is expected.
     */
    public static class InfoBean {

        private String abnormalCondition;
        private long backTime;
        private long createTime;
        private String describe;
        private String leaveID;
        private long leaveTime;
        private String leaveType;
        private String studentID;
        private String studentImg;
        private String studentName;

        public String getAbnormalCondition() {
            return abnormalCondition;
        }

        /**
         * backTime, createTime and leaveTime share one conversion: epoch milliseconds into a Date,
         * then DateUtil's YYYY_MM_DD string. A zero value gives the epoch's date rather than an
         * empty string.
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

        public String getStudentImg() {
            return studentImg;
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

        public void setStudentImg(String studentImg) {
            this.studentImg = studentImg;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }
    }

    /**
     * One follow-up entry, tied to the leave through its own leaveID field. isHeal and prove are
     * kept as Strings rather than booleans or numbers, so any interpretation is left to the
     * caller.
     */
    public static class TrackingBean {

        private String hospital;
        private String isHeal;
        private String leaveID;
        private String note;
        private String prove;
        private String results;
        private long trackTime;
        private String trackingID;

        public String getHospital() {
            return hospital;
        }

        public String getIsHeal() {
            return isHeal;
        }

        public String getLeaveID() {
            return leaveID;
        }

        public String getNote() {
            return note;
        }

        public String getProve() {
            return prove;
        }

        public String getResults() {
            return results;
        }

        /**
         * Applies the same epoch-milliseconds-to-YYYY_MM_DD conversion as the InfoBean dates, here
         * to trackTime.
         */
        public String getTrackTime() {
            return DateUtil.DateToString(new Date(trackTime), DateUtil.DateStyle.YYYY_MM_DD);
        }

        public String getTrackingID() {
            return trackingID;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public void setIsHeal(String isHeal) {
            this.isHeal = isHeal;
        }

        public void setLeaveID(String leaveID) {
            this.leaveID = leaveID;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setProve(String prove) {
            this.prove = prove;
        }

        public void setResults(String results) {
            this.results = results;
        }

        public void setTrackTime(long trackTime) {
            this.trackTime = trackTime;
        }

        public void setTrackingID(String trackingID) {
            this.trackingID = trackingID;
        }
    }
}
