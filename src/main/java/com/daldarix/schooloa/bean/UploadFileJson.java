package com.daldarix.schooloa.bean;

/**
 * Result of one file upload. The uploaders also build it themselves, with status 1 for a finished
 * upload and the file's URL.
 */
public class UploadFileJson {

    int code;
    private String msg;
    private int status;
    private String url;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
