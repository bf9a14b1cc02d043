/*
 * Holds a password-change reply: a status, timestamp, code and message plus the newkey string, all
 * stored as set with no checks or conversion; code and msg are package-private and the rest
 * private.
 */
package com.daldarix.schooloa.bean;

public class ChangePasswordJson {

    private String newkey;
    private int status;
    private long ts;
    int code;
    String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setNewkey(String newkey) {
        this.newkey = newkey;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public String getNewkey() {
        return newkey;
    }

    public int getStatus() {
        return status;
    }

    public long getTs() {
        return ts;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
