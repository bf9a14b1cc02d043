package com.daldarix.schooloa.bean;

/**
 * The fields are public and also have getters and setters, so both paths read and write the same
 * state.
 */
public class CircleHeaderBean {
    public String user_id;
    public String user_name;
    public String avater;
    public String coverUrl;
    /**
     * Held as a String rather than a number; this class never parses it.
     */
    public String unReadMsg;

    /**
     * All five parameters are Strings, so swapped arguments compile without error. The order is
     * user id, name, avatar, cover URL, unread message.
     */
    public CircleHeaderBean(String user_id, String user_name, String avater, String coverUrl, String unReadMsg) {
        this.user_id = user_id;
        this.user_name = user_name;
        this.avater = avater;
        this.coverUrl = coverUrl;
        this.unReadMsg = unReadMsg;
    }

    /**
     * @return the user_id
     */
    public String getUser_id() {
        return user_id;
    }

    /**
     * @param user_id the user_id to set
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * @return the user_name
     */
    public String getUser_name() {
        return user_name;
    }

    /**
     * @param user_name the user_name to set
     */
    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * @return the avater
     */
    public String getAvater() {
        return avater;
    }

    /**
     * @param avater the avater to set
     */
    public void setAvater(String avater) {
        this.avater = avater;
    }

    /**
     * @return the coverUrl
     */
    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * @param coverUrl the coverUrl to set
     */
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * @return the unReadMsg
     */
    public String getUnReadMsg() {
        return unReadMsg;
    }

    /**
     * @param unReadMsg the unReadMsg to set
     */
    public void setUnReadMsg(String unReadMsg) {
        this.unReadMsg = unReadMsg;
    }
}
