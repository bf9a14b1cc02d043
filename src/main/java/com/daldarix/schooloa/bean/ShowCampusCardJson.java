/*
 * Holds a response listing campuses, each with a name, an id and a status kept as text, next to
 * the shared code, msg, status and ts fields. Accessors store and return references directly, with
 * no checks.
 */
package com.daldarix.schooloa.bean;

import java.util.List;

public class ShowCampusCardJson {

    /**
     * code and msg have package access, unlike the private fields below.
     */
    int code;
    String msg;
    private int status;
    private long ts;
    private List<CampusBean> campus;

    public int getCode() {
        return code;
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

    public void setCode(int code) {
        this.code = code;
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

    public List<CampusBean> getCampus() {
        return campus;
    }

    public void setCampus(List<CampusBean> campus) {
        this.campus = campus;
    }

    /**
     * Campus entry. Its status is a String while the outer status is an int; nothing here compares
     * or converts the two.
     */
    public static class CampusBean {

        private String campusName;
        private String status;
        private String campusID;

        public String getCampusName() {
            return campusName;
        }

        public String getStatus() {
            return status;
        }

        public String getCampusID() {
            return campusID;
        }

        public void setCampusName(String campusName) {
            this.campusName = campusName;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setCampusID(String campusID) {
            this.campusID = campusID;
        }
    }
}
