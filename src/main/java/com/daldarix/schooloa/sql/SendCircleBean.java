/*
 * Model holding an int _id, campus, activity and user ids, text, two image strings and an int
 * upload status. Equality and hashCode use _id only, so beans with the same _id are equal whatever
 * their other fields hold.
 */
package com.daldarix.schooloa.sql;

import com.raizlabs.android.dbflow.f.b_2;

public class SendCircleBean extends b_2 {
    /**
     * Stays 0 until set. All beans with _id 0 are equal and share hash 0, so a HashSet keeps just
     * one of them.
     */
    int _id;
    String campusId;
    String activityId;
    String userId;
    String text;
    /**
     * imgs and imgsInfo are plain Strings; this class applies no format or parsing to them.
     */
    String imgs;
    String imgsInfo;
    /**
     * A plain int, 0 by default. Its values are whatever callers pass to setUpLoadedStatus.
     */
    int upLoadedStatus;
    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getCampusId() {
        return campusId;
    }

    public void setCampusId(String campusId) {
        this.campusId = campusId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public int getUpLoadedStatus() {
        return upLoadedStatus;
    }

    public void setUpLoadedStatus(int upLoadedStatus) {
        this.upLoadedStatus = upLoadedStatus;
    }

    public String getImgsInfo() {
        return imgsInfo;
    }

    public void setImgsInfo(String imgsInfo) {
        this.imgsInfo = imgsInfo;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SendCircleBean && ((SendCircleBean) o).get_id() == this._id;
    }

    /**
     * Returns _id itself, consistent with equals, so equal beans always share a hash.
     */
    @Override
    public int hashCode() {
        return this._id;
    }
}
