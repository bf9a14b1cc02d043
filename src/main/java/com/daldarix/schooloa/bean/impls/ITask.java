/*
 * Accessors for a task summary. Status is an int, while completeness and update time are strings.
 */
package com.daldarix.schooloa.bean.impls;

public interface ITask {
    String getTaskID();

    String getContent();

    String getType();

    String getPublisher();

    String getUpdateTime();

    int getStatus();

    String getCompleteness();

    String getCampusName();
}
