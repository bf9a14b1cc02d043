package com.daldarix.schooloa.bean.class_gallery;

/**
 * One picture of a class photo batch. The batch is kept as JSON until every picture has its
 * httpUrl; fileSize is the byte count as a decimal string.
 */
public class NewPicItem {

    private String fileSize;
    private String httpUrl;
    private String localPath;
    private String position;

    public String getFileSize() {
        return fileSize;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
