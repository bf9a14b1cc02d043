/*
 * Accessors for an event detail. The flags, color and alarm time come back as strings, while start
 * and end dates are longs.
 */
package com.daldarix.schooloa.bean.impls;

public interface IEventDetial {
    String getEventID();

    String getEventName();

    String getCreateTime();

    String getDescribe();

    String getColor();

    String getIsDay();

    String getAlarmOpen();

    String getAlarmTime();

    long getStartDate();

    long getEndDate();
}
