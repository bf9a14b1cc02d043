package com.daldarix.schooloa.bean;

/**
 * Response of the undone verify count. Nothing reads the count yet, so only the status, code and
 * msg envelope is kept.
 */
public class VerifyUnDoJson {

    int code;
    private String msg;
    private int status;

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
