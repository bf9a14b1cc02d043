package com.daldarix.schooloa.bean.head_teacher_office;

import java.util.List;

/**
 * 班级日志列表
 * The classes the user may log for, in classInfo, and the logs of the class and type asked for, in
 * list.
 */
public class ClassLogListJson {

    private List<ClassInfoBean> classInfo;
    int code;
    private List<ListBean> list;
    private String msg;
    private int status;

    public List<ClassInfoBean> getClassInfo() {
        return classInfo;
    }

    public int getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public static class ClassInfoBean {

        private String classID;
        private String className;

        public String getClassID() {
            return classID;
        }

        public String getClassName() {
            return className;
        }
    }

    /**
     * One class log. type is the log type 0 to 4, and happenTime is shown as sent.
     */
    public static class ListBean {

        private String event;
        private String happenTime;
        private String measures;
        private String recordID;
        private String results;
        private int type;

        public String getEvent() {
            return event;
        }

        public String getHappenTime() {
            return happenTime;
        }

        public String getMeasures() {
            return measures;
        }

        public String getRecordID() {
            return recordID;
        }

        public String getResults() {
            return results;
        }

        public int getType() {
            return type;
        }
    }
}
