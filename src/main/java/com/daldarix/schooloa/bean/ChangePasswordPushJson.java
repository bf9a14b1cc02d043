/*
 * Holds a pushed notice carrying newkey, content, an int type, a timestamp and a versionId, each a
 * plain field set and read without checks.
 */
package com.daldarix.schooloa.bean;

public class ChangePasswordPushJson {
    private String newkey;
    private String content;
    private int type;
    private long ts;
    private int versionId;
    /**
     * Static constant fixed at 1, shared by all instances and independent of any instance's
     * versionId field.
     */
    public static final int CURRENT_NOTICE_VERSION = 1;

    public String getNewkey() {
        return newkey;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public long getTs() {
        return ts;
    }

    public void setNewkey(String newkey) {
        this.newkey = newkey;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public int getVersionId() {
        return versionId;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }
}
