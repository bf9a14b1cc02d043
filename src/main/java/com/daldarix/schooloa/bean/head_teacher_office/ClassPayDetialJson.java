/*
 * Holds one bill's payment detail: a summary bean with totals and counts, a list of named
 * sub-amounts, and a per-student list, alongside the response's code, msg, status and ts. Setters
 * store money and dates as raw longs. The nested beans' getters convert them on every read, money
 * through NumberToCN.LongToDouble and dates through DateUtil, so callers get display strings while
 * the stored values stay unchanged. StudentPayListBean exposes its rows through IStudentPay, so
 * views can work with the interface rather than this nested type.
 */
package com.daldarix.schooloa.bean.head_teacher_office;

import com.daldarix.schooloa.utils.DateUtil;
import com.daldarix.schooloa.utils.NumberToCN;

import java.util.Date;
import java.util.List;

public class ClassPayDetialJson {

    private List<AssociatedBean> associated;
    /**
     * code and msg have package access, unlike the private fields, so other classes in this
     * package can read and write them without the accessors.
     */
    int code;
    String msg;
    private PayDetailsListBean payDetailsList;
    private int status;
    private List<StudentPayListBean> studentPayList;
    private long ts;

    public List<AssociatedBean> getAssociated() {
        return associated;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public PayDetailsListBean getPayDetailsList() {
        return payDetailsList;
    }

    public int getStatus() {
        return status;
    }

    public List<StudentPayListBean> getStudentPayList() {
        return studentPayList;
    }

    public long getTs() {
        return ts;
    }

    public void setAssociated(List<AssociatedBean> associated) {
        this.associated = associated;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPayDetailsList(PayDetailsListBean payDetailsList) {
        this.payDetailsList = payDetailsList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudentPayList(List<StudentPayListBean> studentPayList) {
        this.studentPayList = studentPayList;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    /**
     * One named sub-amount of the bill; the amount stays a long and becomes text only when it is
     * read.
     */
    public static class AssociatedBean {

        private long childMoney;
        private String childName;

        /**
         * Returns a String though the setter takes a long: each call passes the raw value to
         * NumberToCN.LongToDouble, and the field itself is never rewritten.
         */
        public String getChildMoney() {
            return NumberToCN.LongToDouble(childMoney);
        }

        public String getChildName() {
            return childName;
        }

        public void setChildMoney(long childMoney) {
            this.childMoney = childMoney;
        }

        public void setChildName(String childName) {
            this.childName = childName;
        }
    }

    /**
     * Summary of the bill. finishPay, notPay and oughtPay are plain ints returned as stored, while
     * actualPay, shouldMoney and sumMoney are longs converted on read. Unlike
     * ClassPayListJson.PayDetailsListBean, this bean has no getClassPayID and does not implement
     * IClassPay.
     */
    public static class PayDetailsListBean {
        private String account;
        private long actualPay;
        private String billName;
        private long createDate;
        private int finishPay;
        private int notPay;
        private int oughtPay;
        private String paycostsingleID;
        private long shouldMoney;
        private long sumMoney;

        public String getAccount() {
            return account;
        }

        public String getActualPay() {
            return NumberToCN.LongToDouble(actualPay);
        }

        public String getBillName() {
            return billName;
        }

        /**
         * Builds a java.util.Date from createDate as epoch milliseconds and formats it in
         * DateUtil's YYYY_MM_DD style; a zero value yields the epoch's date, not an empty string.
         */
        public String getCreateDate() {
            return DateUtil.DateToString(new Date(createDate), DateUtil.DateStyle.YYYY_MM_DD);
        }

        public int getFinishPay() {
            return finishPay;
        }

        public int getNotPay() {
            return notPay;
        }

        public int getOughtPay() {
            return oughtPay;
        }

        public String getPaycostsingleID() {
            return paycostsingleID;
        }

        public String getShouldMoney() {
            return NumberToCN.LongToDouble(shouldMoney);
        }

        public String getSumMoney() {
            return NumberToCN.LongToDouble(sumMoney);
        }

        /**
         * Derived, not stored: it subtracts actualPay from sumMoney in raw long units and converts
         * only the result. For example, sumMoney 5000 and actualPay 3000 pass 2000 to
         * NumberToCN.LongToDouble. If actualPay exceeds sumMoney, the negative difference is
         * passed on unchanged.
         */
        public String getTotalNeedPay() {
            return NumberToCN.LongToDouble(sumMoney - actualPay);
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setActualPay(long actualPay) {
            this.actualPay = actualPay;
        }

        public void setBillName(String billName) {
            this.billName = billName;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public void setFinishPay(int finishPay) {
            this.finishPay = finishPay;
        }

        public void setNotPay(int notPay) {
            this.notPay = notPay;
        }

        public void setOughtPay(int oughtPay) {
            this.oughtPay = oughtPay;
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

    /**
     * One student's row for this bill, exposed through IStudentPay; status stays the String it was
     * given, while money and the completion date are converted on read.
     */
    public static class StudentPayListBean implements IStudentPay {

        private String billID;
        private long completionDate;
        private long paidMoney;
        private long shouldMoney;
        private String status;
        private String stuID;
        private String stuName;

        public String getBillID() {
            return billID;
        }

        /**
         * Same conversion as the summary's createDate, so a zero completionDate still shows the
         * epoch date.
         */
        public String getCompletionDate() {
            return DateUtil.DateToString(new Date(completionDate), DateUtil.DateStyle.YYYY_MM_DD);
        }

        public String getPaidMoney() {
            return NumberToCN.LongToDouble(paidMoney);
        }

        public String getShouldMoney() {
            return NumberToCN.LongToDouble(shouldMoney);
        }

        public String getStatus() {
            return status;
        }

        public String getStuID() {
            return stuID;
        }

        public String getStuName() {
            return stuName;
        }

        public void setBillID(String billID) {
            this.billID = billID;
        }

        public void setCompletionDate(long completionDate) {
            this.completionDate = completionDate;
        }

        public void setPaidMoney(long paidMoney) {
            this.paidMoney = paidMoney;
        }

        public void setShouldMoney(long shouldMoney) {
            this.shouldMoney = shouldMoney;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStuID(String stuID) {
            this.stuID = stuID;
        }

        public void setStuName(String stuName) {
            this.stuName = stuName;
        }
    }
}
