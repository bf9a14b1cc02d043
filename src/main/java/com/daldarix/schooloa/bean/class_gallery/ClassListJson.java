package com.daldarix.schooloa.bean.class_gallery;

/**
 * Response of the school's class list. Nothing reads its classes (the gallery takes them from
 * AlbumListJson), so only the status, code and msg envelope is kept.
 */
public class ClassListJson {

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
