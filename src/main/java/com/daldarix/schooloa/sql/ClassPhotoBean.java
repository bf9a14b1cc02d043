/*
 * Model for one row of the ClassPhotoBean table. ClassPhotoBean_Table reads and writes these
 * package-private fields directly. _id is the auto-increment key, and both equality and hashing
 * depend on it.
 */
package com.daldarix.schooloa.sql;

import com.raizlabs.android.dbflow.f.b_2;

public class ClassPhotoBean extends b_2 {

    /**
     * ClassPhotoBean_Table.updateAutoIncrement fills this in after an insert. Until then it is 0,
     * so any two unsaved beans compare equal.
     */
    int _id;
    String campus_id;
    String class_id;
    String ablum_id;
    String user_id;
    /**
     * Stored as a single TEXT column holding whatever string is set.
     */
    String picItemListJson;
    /**
     * A String, not a boolean, both here and in its TEXT column.
     */
    String isUploadFinish;

    public String getIsUploadFinish() {
        return isUploadFinish;
    }

    public void setIsUploadFinish(String isUploadFinish) {
        this.isUploadFinish = isUploadFinish;
    }

    public String getAblum_id() {
        return ablum_id;
    }

    public void setAblum_id(String ablum_id) {
        this.ablum_id = ablum_id;
    }

    public String getCampus_id() {
        return campus_id;
    }

    public void setCampus_id(String campus_id) {
        this.campus_id = campus_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getPicItemListJson() {
        return picItemListJson;
    }

    public void setPicItemListJson(String picItemListJson) {
        this.picItemListJson = picItemListJson;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Compares _id only, matching hashCode. Two loads of the same row are equal even if their
     * other fields differ.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ClassPhotoBean && ((ClassPhotoBean) o).get_id() == this._id;
    }

    @Override
    public int hashCode() {
        return this._id;
    }
}
