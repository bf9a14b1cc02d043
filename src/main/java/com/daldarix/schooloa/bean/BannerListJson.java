package com.daldarix.schooloa.bean;

/**
 * Response of the banner list. Nothing reads the banners yet, so only the status, code and msg
 * envelope is kept.
 */
public class BannerListJson {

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
