/*
 * Holds the reply to a leave update: the leaveID and studentID it names, plus code, msg, status
 * and ts, each stored and returned exactly as set with no conversion.
 */
package com.daldarix.schooloa.bean.head_teacher_office;

public class UpdateLeaveStuJson {
    /**
     * code and msg have package access, so code in this package can reach them without the
     * accessors.
     */
    int code;
    private String leaveID;
    String msg;
    private int status;
    private String studentID;
    private long ts;

    public int getCode() {
        return code;
    }

    public String getLeaveID() {
        return leaveID;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public String getStudentID() {
        return studentID;
    }

    public long getTs() {
        return ts;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLeaveID(String leaveID) {
        this.leaveID = leaveID;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudentID(String studentID) {
        this.studentID = studentID;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
