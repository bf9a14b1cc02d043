/*
 * Accessors for a calendar entry, plus integer constants for its event type and date type. Begin
 * and end times are longs.
 */
package com.daldarix.schooloa.bean.impls;

public interface ICalendarEvent {

    int TYPE_CALENDAR_EVENT = 1;
    int TYPE_COURSE = 2;

    /**
     * The date-type codes skip 3, so 1, 2, 4 and 5 are the only defined values.
     */
    int DATE_TYPE_TODAY = 1;
    int DATE_TYPE_TOMORROY = 2;
    int DATE_TYPE_IN_7_DAY = 4;
    int DATE_TYPE_AFTER = 5;

    int getDateType();

    int getEventType();

    String getId();

    String getTitle();

    String getSubTitle();

    long getBeginTime();

    long getEndTime();

    String getCampusId();

    String getSchool();

    int getColor();
}
