/*
 * Holds a user profile response: one UserBean for the person, a list of CardBena entries carrying
 * campus, department, position and images, an isFriend flag, and the shared code, msg, status and
 * ts fields. The outer class and both nested classes implement Serializable, so an instance can go
 * through Java serialization whole, provided the objects its fields hold are serializable too.
 * UserBean adapts the profile to ITeacher, and both position and roles read the same stored field.
 */
package com.daldarix.schooloa.bean;

import android.util.Pair;

import com.daldarix.schooloa.bean.impls.ITeacher;

import java.io.Serializable;
import java.util.List;

public class UserInfoJson implements Serializable{

    List<CardBena> cards;
    int code;
    private String msg;
    private int status;
    private long ts;
    private UserBean user;

    /**
     * Starts at 0 and changes only through setIsFriend; no meaning is attached to the value in
     * this class.
     */
    int isFriend = 0;

    public List<CardBena> getCards() {
        return cards;
    }

    public int getCode() {
        return code;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public long getTs() {
        return ts;
    }

    public UserBean getUser() {
        return user;
    }

    public void setCards(List<CardBena> cards) {
        this.cards = cards;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * ITeacher view of the profile. getCampusId returns "" for every instance because this class
     * stores no campus.
     */
    public static class UserBean implements ITeacher,Serializable{

        private String phone;
        private String name;
        private String postion;
        private String teachSubject;
        private String avatar;
        private String userID;

        public String getAvatar() {
            return avatar;
        }


        @Override
        public String getCampusId() {
            return "";
        }

        /**
         * Builds a new Pair on each call with the name first and the avatar second; either element
         * may be null.
         */
        @Override
        public Pair<String, String> getHeaderIconWithName() {
            return new Pair<>(name,avatar);
        }

        /**
         * Returns the single userID string.
         */
        @Override
        public String getIds() {
            return userID;
        }

        public String getName() {
            return name;
        }

        /**
         * Concatenating with "" turns an unset phone into the text "null" instead of null; a set
         * phone comes back unchanged.
         */
        @Override
        public String getPhone() {
            return phone+"";
        }

        /**
         * getPosition and getRoles both end at the postion field, so the two interface methods
         * always return the same value.
         */
        @Override
        public String getPosition() {
            return getPostion();
        }

        public String getPostion() {
            return postion;
        }

        @Override
        public String getRoles() {
            return getPosition();
        }

        @Override
        public String getTeachSubject() {
            return teachSubject;
        }

        public String getUserID() {
            return userID;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPostion(String postion) {
            this.postion = postion;
        }

        public void setTeachSubject(String teachSubject) {
            this.teachSubject = teachSubject;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

    }

    /**
     * Per-campus card. The images array is stored and returned by reference, so a change made
     * through the array from getImages shows in this object.
     */
    public static class CardBena implements Serializable{

        private String campuID;
        private String campuName;
        private String dept;
        private String postion;
        private String[] images;

        public String getCampuID() {
            return campuID;
        }

        public String getCampuName() {
            return campuName;
        }

        public String getDept() {
            return dept;
        }

        public String[] getImages() {
            return images;
        }

        public String getPostion() {
            return postion;
        }

        public void setCampuID(String campuID) {
            this.campuID = campuID;
        }

        public void setCampuName(String campuName) {
            this.campuName = campuName;
        }

        public void setDept(String dept) {
            this.dept = dept;
        }

        public void setImages(String[] images) {
            this.images = images;
        }

        public void setPostion(String postion) {
            this.postion = postion;
        }
    }
}
