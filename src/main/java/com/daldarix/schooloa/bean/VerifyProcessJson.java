/*
 * Models the approval-progress response: the standard envelope fields and a DetailBean holding the
 * process name, a declare text and a list of HandlerBean records. Each HandlerBean carries one
 * handler's name, position, opinion, status text and handle time. Every value passes through
 * unchanged; nothing here formats or parses anything.
 */
package com.daldarix.schooloa.bean;

import java.util.List;

public class VerifyProcessJson {


    /**
     * Package-private, unlike the other fields, so classes in this package can read it directly.
     */
    int code;
    private DetailBean detail;
    private String msg;
    private int status;
    private long ts;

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

    public long getTs() {
        return ts;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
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

    public static class DetailBean {

        private String declare;
        /**
         * Stored as given and null until set, so callers must check it before iterating.
         */
        private List<HandlerBean> handler;
        private String processName;

        public String getDeclare() {
            return declare;
        }

        public List<HandlerBean> getHandler() {
            return handler;
        }

        public String getProcessName() {
            return processName;
        }

        public void setDeclare(String declare) {
            this.declare = declare;
        }

        public void setHandler(List<HandlerBean> handler) {
            this.handler = handler;
        }

        public void setProcessName(String processName) {
            this.processName = processName;
        }

        public static class HandlerBean {

            /**
             * Kept as text; unlike the list entries in VerifyListJson, no getter here parses it to
             * a number.
             */
            private String handleStatus;
            private String name;
            private String position;
            private String opinion;
            /**
             * Raw long, returned as-is; unlike VerifyDetailJson.UserBean, no date formatting is
             * applied on read.
             */
            private long handleTime;

            public String getHandleStatus() {
                return handleStatus;
            }

            public long getHandleTime() {
                return handleTime;
            }

            public String getName() {
                return name;
            }

            public String getOpinion() {
                return opinion;
            }

            public String getPosition() {
                return position;
            }

            public void setHandleStatus(String handleStatus) {
                this.handleStatus = handleStatus;
            }

            public void setHandleTime(long handleTime) {
                this.handleTime = handleTime;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOpinion(String opinion) {
                this.opinion = opinion;
            }

            public void setPosition(String position) {
                this.position = position;
            }
        }
    }
}
