/*
 * Holds one approval push message: its type, version ID, title, content and timestamp, all stored
 * and returned unchanged.
 */
package com.daldarix.schooloa.bean;

/**
 * 审核推送
 */
public class VerifyPushJson {

    /**
     * Fixed at 2. This class stores versionId as given and never compares it with this constant
     * itself.
     */
    public static final int CURRENT_VERSION = 2;

    private int type;
    private int versionId;
    private String content;
    private String title;
    private long ts;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public long getTs() {
        return ts;
    }

    public int getType() {
        return type;
    }

    public int getVersionId() {
        return versionId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }
}
