/*
 * Read-only view of one student's bill row, implemented by ClassPayDetialJson.StudentPayListBean;
 * money and dates come back as strings.
 */
package com.daldarix.schooloa.bean.head_teacher_office;

public interface IStudentPay {
    String getBillID();

    String getCompletionDate();

    String getPaidMoney();

    String getShouldMoney();

    String getStatus();

    String getStuID();

    String getStuName();
}
