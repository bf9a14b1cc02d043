/*
 * Maps calendar data to display values. An event count becomes a color, a date's weekday becomes a
 * course day number from 1 for Monday to 7 for Sunday, and an event type becomes a tip drawable.
 */
package com.daldarix.schooloa.utils;

import android.content.Context;

import com.daldarix.schooloa.R;

import java.util.Date;

public class CalendarUtil {
    public static int getColorByEventCount(Context context, int eventCount){
        if(eventCount == 1) {
            return context.getResources().getColor(R.color.claendar_event_count_1);
        } else if (eventCount >= 2 && eventCount <= 3) {
            return context.getResources().getColor(R.color.claendar_event_count_2);
        } else {
            return context.getResources().getColor(R.color.claendar_event_count_4);
        }
    }

    public static int getCourseType(Date date){
        // The value stays -1 only if getWeek returns a value outside these seven cases. A null
        // week would throw at the switch.
        int courseType = -1;
        DateUtil.Week week = DateUtil.getWeek(date);
        switch (week) {
            case MONDAY:
                courseType = 1;
                break;
            case TUESDAY:
                courseType = 2;
                break;
            case WEDNESDAY:
                courseType = 3;
                break;
            case THURSDAY:
                courseType = 4;
                break;
            case FRIDAY:
                courseType = 5;
                break;
            case SATURDAY:
                courseType = 6;
                break;
            case SUNDAY:
                courseType = 7;
                break;
        }
        return courseType;
    }

    public static int getEventColor(int eventType){
        // Types 1 to 6 pick tip1 to tip6, and any other type, such as 0 or 7, keeps tip0.
        int tipsId = R.drawable.tip0;
        switch (eventType){
            case 1:
                tipsId = R.drawable.tip1;
                break;
            case 2:
                tipsId = R.drawable.tip2;
                break;
            case 3:
                tipsId = R.drawable.tip3;
                break;
            case 4:
                tipsId = R.drawable.tip4;
                break;
            case 5:
                tipsId = R.drawable.tip5;
                break;
            case 6:
                tipsId = R.drawable.tip6;
                break;
        }
        return tipsId;
    }
}
