package com.daldarix.schooloa.bean;

/**
 * Response of the campus contact list. Nothing reads its contacts, so only the status, code and
 * msg envelope is kept; the contacts in use come with NewContactListJson.
 */
public class ContactListJson {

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
