package com.daldarix.schooloa.bean;

/**
 * Result of saving an apply: the status, code and msg envelope only.
 */
public class CommonJson {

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
