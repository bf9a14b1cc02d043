package com.daldarix.schooloa.bean.head_teacher_office;

import java.io.Serializable;
import java.util.List;

/**
 * 班级学生列表
 */
public class StudentListJson {

    int code;
    private String msg;
    private int status;
    private List<StudentsBean> students;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public List<StudentsBean> getStudents() {
        return students;
    }

    /**
     * One student. It is handed back to the calling screen as a Serializable extra. check is the
     * pick state of the list, not a value from the server.
     */
    public static class StudentsBean implements Serializable {

        private boolean check;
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

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
