/*
 * Holds one page of homework summaries: the status, code, msg and ts envelope, a start string, an
 * int more, and a list of ListBean items. ListBean implements IHomework, so its items can be
 * passed to code written against that interface. Like the other beans here, it stores and returns
 * values as given, with no checks.
 */
package com.daldarix.schooloa.bean.homework;

import com.daldarix.schooloa.bean.impls.IHomework;

import java.util.List;

public class HomeworkListJson {

    private int status;
    /**
     * Package-private, like msg, so code in the same package can set them directly.
     */
    int code;
    String msg;
    /**
     * start is a string and more is an int, and nothing in this class reads or compares them.
     */
    private String start;
    private int more;
    private long ts;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getStart() {
        return start;
    }

    public int getMore() {
        return more;
    }

    public long getTs() {
        return ts;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setMore(int more) {
        this.more = more;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Its getters satisfy IHomework. uploadTime stays a raw long, unlike the detail bean, which
     * formats its times.
     */
    public static class ListBean implements IHomework {

        private String homeworkID;
        private String classes;
        private String subjectName;
        private long uploadTime;
        /**
         * This is the item's own status, separate from the response-level status in the enclosing
         * class.
         */
        private int status;

        @Override
        public String getHomeworkID() {
            return homeworkID;
        }

        @Override
        public String getClasses() {
            return classes;
        }

        @Override
        public String getSubjectName() {
            return subjectName;
        }

        @Override
        public long getUploadTime() {
            return uploadTime;
        }

        @Override
        public int getStatus() {
            return status;
        }

        public void setHomeworkID(String homeworkID) {
            this.homeworkID = homeworkID;
        }

        public void setClasses(String classes) {
            this.classes = classes;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public void setUploadTime(long uploadTime) {
            this.uploadTime = uploadTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
