/*
 * Holds a notice's title, id and version number as a plain bean, next to a public constant for the
 * current notice version.
 */
package com.daldarix.schooloa.bean;

public class SchoolNoticeJson {
    /**
     * Nothing in this class reads this constant; versionId stays 0 until setVersionId is called.
     */
    public static final int CURRENT_NOTICE_VERSION = 2;

    private String title;
    private String notifyId;
    private int versionId;

    public String getNotifyId() {
        return notifyId;
    }
    public String getTitle() {
        return title;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getVersionId() {
        return versionId;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }
}
