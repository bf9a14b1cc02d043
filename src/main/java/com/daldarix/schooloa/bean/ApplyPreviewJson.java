/*
 * Holds a preview response: code, message, status, timestamp, a declare string and a list of
 * ExtendBean option definitions exposed through IExtend. Each ExtendBean only stores and returns
 * its values; nothing here interprets sqlType, isNull or the typeValue strings.
 */
package com.daldarix.schooloa.bean;

import com.daldarix.schooloa.bean.impls.IExtend;

import java.util.List;

public class ApplyPreviewJson {

    int code;
    private String declare;
    private String msg;
    private int status;
    private long ts;
    /**
     * Returned directly by getExtend, so it stays null when never set and callers must check
     * before iterating.
     */
    private List<ExtendBean> extend;

    public int getCode() {
        return code;
    }

    public String getDeclare() {
        return declare;
    }

    public List<ExtendBean> getExtend() {
        return extend;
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

    public void setDeclare(String declare) {
        this.declare = declare;
    }

    public void setExtend(List<ExtendBean> extend) {
        this.extend = extend;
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

    /**
     * Describes one option by id and name; isNull and sqlType are int codes passed through
     * unchanged, and typeValue is returned as the stored list, possibly null.
     */
    public static class ExtendBean implements IExtend {

        private String optionsName;
        private int sqlType;
        private String optionsID;
        private int isNull;
        private List<String> typeValue;

        @Override
        public int getIsNull() {
            return isNull;
        }

        @Override
        public String getOptionsID() {
            return optionsID;
        }

        @Override
        public String getOptionsName() {
            return optionsName;
        }

        @Override
        public int getSqlType() {
            return sqlType;
        }

        @Override
        public List<String> getTypeValue() {
            return typeValue;
        }

        public void setIsNull(int isNull) {
            this.isNull = isNull;
        }

        public void setOptionsID(String optionsID) {
            this.optionsID = optionsID;
        }

        public void setOptionsName(String optionsName) {
            this.optionsName = optionsName;
        }

        public void setSqlType(int sqlType) {
            this.sqlType = sqlType;
        }

        public void setTypeValue(List<String> typeValue) {
            this.typeValue = typeValue;
        }
    }
}
