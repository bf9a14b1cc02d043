package com.daldarix.schooloa.bean;

/**
 * 检查更新
 * updateType 0 means no newer version; any other value offers newVersion with its message and the
 * download address.
 */
public class CheckUpdatajson {

    int code;
    private String msg;
    private int status;
    private int updateType;
    private String newVersion;
    private String message;
    private String address;

    public String getAddress() {
        return address;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public int getStatus() {
        return status;
    }

    public int getUpdateType() {
        return updateType;
    }
}
