package com.daldarix.schooloa.bean;

/**
 * Content of a user's QR card: the JSON names the user by userID.
 */
public class QrCodeJson {

    private String userID;

    public String getUserID() {
        return userID;
    }
}
