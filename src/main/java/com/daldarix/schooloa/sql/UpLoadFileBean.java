/*
 * Holds one file record (local path, md5, user, campus and HTTP URL) as plain fields with getters
 * and setters, which UpLoadFileBean_Table reads and writes directly.
 */
package com.daldarix.schooloa.sql;

import com.raizlabs.android.dbflow.f.b_2;

/**
 * 上传文件的实体类
 */
public class UpLoadFileBean extends b_2{
    /**
     * path is the table's primary key, so two stored records cannot share a path.
     */
    String path;
    String md5;
    String userId;
    String campusId;
    String  httpUrl;


    public String getCampusId() {
        return campusId;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public String getMd5() {
        return md5;
    }

    public String getPath() {
        return path;
    }

    public String getUserId() {
        return userId;
    }

    public void setCampusId(String campusId) {
        this.campusId = campusId;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
