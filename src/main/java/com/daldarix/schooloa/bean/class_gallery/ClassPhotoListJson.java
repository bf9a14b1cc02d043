package com.daldarix.schooloa.bean.class_gallery;

/**
 * Response of the class photo list. Nothing reads its photos, so only the status, code and msg
 * envelope is kept.
 */
public class ClassPhotoListJson {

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
