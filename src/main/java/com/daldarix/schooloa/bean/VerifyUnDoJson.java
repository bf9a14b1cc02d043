package com.daldarix.schooloa.bean;

/**
 * Response of the undone verify count: the approvals waiting for this teacher.
 */
public class VerifyUnDoJson {

    int code;
    private String msg;
    private int status;
    private int count;

    public int getCount() {
        return count;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }
}
