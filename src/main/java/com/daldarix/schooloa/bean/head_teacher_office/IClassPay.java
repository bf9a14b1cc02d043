/*
 * Read-only view of a class bill, implemented by ClassPayListJson.PayDetailsListBean; money and
 * the date come back as strings.
 */
package com.daldarix.schooloa.bean.head_teacher_office;

public interface IClassPay {

    String getAccount();

    String getBillName();

    String getClassPayID();

    String getCreateDate();

    String getShouldMoney();

    String getSumMoney();
}
