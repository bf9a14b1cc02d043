/*
 * Accessors for a homework summary, implemented by HomeworkListJson.ListBean. Upload time is a raw
 * long.
 */
package com.daldarix.schooloa.bean.impls;

public interface IHomework {

    String getHomeworkID();

    String getClasses();

    String getSubjectName();

    long getUploadTime();

    int getStatus();
}
