package com.daldarix.schooloa.bean;

/**
 * Response of the task reply history. Nothing reads its replies, so only the status, code and msg
 * envelope is kept.
 */
public class HistoryReplyJson {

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
