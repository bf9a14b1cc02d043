package com.daldarix.schooloa.bean.class_gallery;

/**
 * Result of creating an album: the status, code and msg envelope only.
 */
public class CreateAblumJson {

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
