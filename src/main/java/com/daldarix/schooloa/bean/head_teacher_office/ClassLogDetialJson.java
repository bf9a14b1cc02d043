/*
 * Holds the parsed detail of one class log: the status, code and msg envelope plus two nested
 * beans, one for the class's image and name and one for the log's fields. There are no setters, so
 * every value comes from the parsed data.
 */
package com.daldarix.schooloa.bean.head_teacher_office;

/**
 * 班级日志详情
 * The class in classInfo and the log itself in detail; every text is shown as sent.
 */
public class ClassLogDetialJson {

    /**
     * Either bean is null when the response lacks that object, so check before reading.
     */
    private ClassInfoBean classInfo;
    int code;
    private DetailBean detail;
    private String msg;
    private int status;

    public ClassInfoBean getClassInfo() {
        return classInfo;
    }

    public int getCode() {
        return code;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public static class ClassInfoBean {

        private String classImg;
        private String className;

        public String getClassImg() {
            return classImg;
        }

        public String getClassName() {
            return className;
        }
    }

    public static class DetailBean {

        private String event;
        /**
         * executor and supervisor are kept as plain strings, not user beans.
         */
        private String executor;
        /**
         * happenTime stays a string; nothing here parses or formats it.
         */
        private String happenTime;
        private String measures;
        private String results;
        private String supervisor;

        public String getEvent() {
            return event;
        }

        public String getExecutor() {
            return executor;
        }

        public String getHappenTime() {
            return happenTime;
        }

        public String getMeasures() {
            return measures;
        }

        public String getResults() {
            return results;
        }

        public String getSupervisor() {
            return supervisor;
        }
    }
}
