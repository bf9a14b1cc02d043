package com.daldarix.schooloa.bean;

/**
 * Plain result of a server call that returns no data: the status, code, msg and ts envelope only.
 */
public class StatusWithTsJson {

    int code;
    private String msg;
    private int status;
    private long ts;

    public int getCode() {
        return code;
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
}
