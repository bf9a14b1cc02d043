/*
 * Carries a parsed CalendarPushJson as the payload of a bus event, in its one public field.
 */
package com.daldarix.schooloa.event;

import com.daldarix.schooloa.bean.push.CalendarPushJson;

/**
 * A calendar push.
 */
public class CalendarPushHolder {
    public CalendarPushJson calendarPush;

    public CalendarPushHolder(CalendarPushJson calendarPush) {
        this.calendarPush = calendarPush;
    }
}
