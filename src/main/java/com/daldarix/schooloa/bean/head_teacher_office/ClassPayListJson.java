/*
 * Holds the class payment list: the classes on offer with their student counts, and the bills
 * issued, plus the response's code, msg, status and ts. Each bill bean implements IClassPay, so
 * the list can be handled through that interface. Each bill keeps its money and creation time as
 * longs and turns them into display strings in its getters.
 */
package com.daldarix.schooloa.bean.head_teacher_office;

import com.daldarix.schooloa.utils.DateUtil;
import com.daldarix.schooloa.utils.NumberToCN;

import java.util.Date;
import java.util.List;

public class ClassPayListJson {

    /**
     * Package access, so code in this package can reach these two fields directly.
     */
    int code;
    String msg;
    private List<ClassInfoBean> classInfo;
    private List<PayDetailsListBean> payDetailsList;
    private int status;
    private long ts;

    public List<ClassInfoBean> getClassInfo() {
        return classInfo;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<PayDetailsListBean> getPayDetailsList() {
        return payDetailsList;
    }

    public int getStatus() {
        return status;
    }

    public long getTs() {
        return ts;
    }

    public void setClassInfo(List<ClassInfoBean> classInfo) {
        this.classInfo = classInfo;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPayDetailsList(List<PayDetailsListBean> payDetailsList) {
        this.payDetailsList = payDetailsList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    /**
     * Same three fields as the ClassInfoBean types in LeaveListJson and MorningCheckDetialJson,
     * but it is a separate type, so a list of one cannot be assigned to a field of another.
     */
    public static class ClassInfoBean {

        private String classID;
        private String className;
        private int stuCount;

        public String getClassID() {
            return classID;
        }

        public String getClassName() {
            return className;
        }

        public int getStuCount() {
            return stuCount;
        }

        public void setClassID(String classID) {
            this.classID = classID;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setStuCount(int stuCount) {
            this.stuCount = stuCount;
        }
    }

    /**
     * getClassPayID and getPaycostsingleID both return paycostsingleID, so the IClassPay ID is
     * that same value.
     */
    public static class PayDetailsListBean implements IClassPay {

        private String account;
        private String billName;
        private long createDate;
        private String paycostsingleID;
        private long shouldMoney;
        private long sumMoney;

        public String getAccount() {
            return account;
        }

        public String getBillName() {
            return billName;
        }

        /**
         * IClassPay's ID accessor has no field of its own, so setPaycostsingleID changes the
         * result of both getters.
         */
        public String getClassPayID() {
            return paycostsingleID;
        }

        /**
         * Reads createDate as epoch milliseconds and formats it in DateUtil's YYYY_MM_DD style on
         * each call.
         */
        public String getCreateDate() {
            return DateUtil.DateToString(new Date(createDate), DateUtil.DateStyle.YYYY_MM_DD);
        }

        public String getPaycostsingleID() {
            return paycostsingleID;
        }

        /**
         * Passes the stored long to NumberToCN.LongToDouble; getSumMoney does the same for
         * sumMoney.
         */
        public String getShouldMoney() {
            return NumberToCN.LongToDouble(shouldMoney);
        }

        public String getSumMoney() {
            return NumberToCN.LongToDouble(sumMoney);
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setBillName(String billName) {
            this.billName = billName;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public void setPaycostsingleID(String paycostsingleID) {
            this.paycostsingleID = paycostsingleID;
        }

        public void setShouldMoney(long shouldMoney) {
            this.shouldMoney = shouldMoney;
        }

        public void setSumMoney(long sumMoney) {
            this.sumMoney = sumMoney;
        }
    }
}
