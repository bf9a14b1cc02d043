package com.daldarix.schooloa.sql;

import com.raizlabs.android.dbflow.f.b_2;

/**
 * A contact's profile kept on the device. Fields are package-private so ContactDBBean_Table in
 * the same package reads and writes them directly. id is the table's primary key.
 */
public class ContactDBBean extends b_2 {
    String id;
    String name;
    String phone;
    String avatar;
    String postion;
    String teachSubject;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPostion() {
        return postion;
    }

    public void setPostion(String postion) {
        this.postion = postion;
    }

    public String getTeachSubject() {
        return teachSubject;
    }

    public void setTeachSubject(String teachSubject) {
        this.teachSubject = teachSubject;
    }
}
