package com.daldarix.schooloa.bean.head_teacher_office;

import java.io.Serializable;

/**
 * Result of adding a student leave: the new leave's id and its student. It is handed back to the
 * calling screen as a Serializable extra.
 */
public class AddLeaveJson implements Serializable {

    int code;
    private String leaveID;
    private String msg;
    private int status;
    private StudentBean student;

    public int getCode() {
        return code;
    }

    public String getLeaveID() {
        return leaveID;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public StudentBean getStudent() {
        return student;
    }

    public static class StudentBean implements Serializable {

        private String stuAvatar;
        private String stuID;
        private String stuName;

        public String getStuAvatar() {
            return stuAvatar;
        }

        public String getStuID() {
            return stuID;
        }

        public String getStuName() {
            return stuName;
        }
    }
}
