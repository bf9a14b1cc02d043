/*
 * Accessors for a notice. Every member returns a string, including the read flag and the time
 * fields, so none of them has a numeric or boolean type here.
 */
package com.daldarix.schooloa.bean.impls;

public interface INotice {

    String getNotifyID();

    String getType();

    String getTitle();

    String getSubmitter();

    String getTypeValue();

    String getCampusID();

    String getCampusName();

    String getReadFlag();

    String getCreateTime();

    String getContent();

    String getTaskTime();

    String getDynamicContent();
}
