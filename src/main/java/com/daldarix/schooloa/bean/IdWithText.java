package com.daldarix.schooloa.bean;

import java.io.Serializable;

/**
 * One participant of a task with the text assigned to them. Sent as JSON in the value parameter
 * and passed between screens as a Serializable extra.
 */
public class IdWithText implements Serializable {

    private String userID;
    private String subContent;

    public String getSubContent() {
        return subContent;
    }

    public String getUserID() {
        return userID;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
