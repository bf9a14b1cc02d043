/*
 * Formats and parses dates in the fixed patterns of DateStyle with Locale.CHINA, and builds
 * Chinese labels for weekdays, days and relative times. StringToDate tries each style in
 * declaration order until one consumes the whole string. getSpecifyDate and getSpecifyTime compare
 * calendar days through isTheDay in the default time zone. Each call makes its own
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package com.daldarix.schooloa.utils;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    private DateUtil() {
    }

    /**
     * The declaration order matters: StringToDate(String) tries the styles in this order and
     * returns the first full match.
     */
    public enum DateStyle {
        YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss"),
        YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm"),
        YYYY_MM_DD("yyyy-MM-dd"),
        YYYY_MM("yyyy-MM"),
        MM_DD("MM-dd"),
        MM_DD_CN("MM月dd日"),
        MM_DD_HH_MM("MM-dd HH:mm"),
        HH_MM("HH:mm"),
        HH_MM_SS("HH:mm:ss");

        private final String value;

        DateStyle(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum Week {
        MONDAY("星期一"),
        TUESDAY("星期二"),
        WEDNESDAY("星期三"),
        THURSDAY("星期四"),
        FRIDAY("星期五"),
        SATURDAY("星期六"),
        SUNDAY("星期日");

        private final String chineseName;

        Week(String chineseName) {
            this.chineseName = chineseName;
        }

        public String getChineseName() {
            return chineseName;
        }
    }

    public static String DateToString(Date date, DateStyle dateStyle) {
        if (date == null || dateStyle == null) return null;
        return DateToString(date, dateStyle.getValue());
    }

    public static String DateToString(Date date, String pattern) {
        if (date == null || pattern == null) return null;
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 按 DateStyle 中与整个字符串相符的格式解析，解析不了时返回 null
     */
    public static Date StringToDate(String date) {
        if (TextUtils.isEmpty(date)) return null;
        // Text shaped like yyyy-MM-dd HH:mm fails the seconds style, since parsing runs out before
        // :ss, and then matches YYYY_MM_DD_HH_MM.
        for (DateStyle style : DateStyle.values()) {
            Date d = StringToDate(date, style);
            if (d != null) return d;
        }
        return null;
    }

    /**
     * 按给定格式解析整个字符串，解析不了时返回 null
     */
    public static Date StringToDate(String date, DateStyle dateStyle) {
        if (TextUtils.isEmpty(date) || dateStyle == null) return null;
        SimpleDateFormat format = new SimpleDateFormat(dateStyle.getValue(), Locale.CHINA);
        // Non-lenient, so out-of-range fields such as month 13 fail instead of rolling into the
        // next year.
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        // Surrounding spaces are trimmed before parsing and before the length check.
        String text = date.trim();
        Date d = format.parse(text, position);
        // parse stops at the first character the pattern doesn't use; requiring the index to reach
        // the end rejects trailing text, e.g. a full timestamp parsed with YYYY_MM_DD returns
        // null.
        if (d == null || position.getIndex() != text.length()) return null;
        return d;
    }

    /**
     * yyyy-MM-dd
     */
    public static String getDate(Date date) {
        return DateToString(date, DateStyle.YYYY_MM_DD);
    }

    /**
     * 月份，1 到 12
     */
    public static int getMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH counts from 0, hence the +1.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static Week getWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 to 7 and Sunday is the only value left, so the default branch
        // maps it.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                return Week.MONDAY;
            case Calendar.TUESDAY:
                return Week.TUESDAY;
            case Calendar.WEDNESDAY:
                return Week.WEDNESDAY;
            case Calendar.THURSDAY:
                return Week.THURSDAY;
            case Calendar.FRIDAY:
                return Week.FRIDAY;
            case Calendar.SATURDAY:
                return Week.SATURDAY;
            default:
                return Week.SUNDAY;
        }
    }

    /**
     * 两个时间是否在同一天
     */
    public static boolean isTheDay(Date date, Date day) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(day);
        // Year and day of year are compared in the default time zone, so both instants must fall
        // on the same local day.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 日期标题：今天、昨天，其余为 yyyy-MM-dd
     */
    public static String getSpecifyDate(long time) {
        Date date = new Date(time);
        long now = System.currentTimeMillis();
        if (isTheDay(date, new Date(now))) {
            return "今天";
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTimeInMillis(now);
        // One calendar day is subtracted rather than 24 hours, so yesterday still matches across a
        // daylight-saving change.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (isTheDay(date, yesterday.getTime())) {
            return "昨天";
        }
        return DateToString(date, DateStyle.YYYY_MM_DD);
    }

    /**
     * 相对时间：刚刚、n分钟前、n小时前（当天）、昨天 HH:mm、今年内 MM-dd HH:mm，更早为 yyyy-MM-dd HH:mm
     */
    public static String getSpecifyTime(long time) {
        Date date = new Date(time);
        long now = System.currentTimeMillis();
        long diff = now - time;
        // A future time gives a negative diff and also shows as 刚刚.
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            // Integer division truncates, so 119 seconds gives 1分钟前.
            return diff / (60 * 1000L) + "分钟前";
        }
        if (isTheDay(date, new Date(now))) {
            // Reached only for at least one hour ago on the same day; e.g. 150 minutes gives 2小时前.
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTimeInMillis(now);
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (isTheDay(date, yesterday.getTime())) {
            return "昨天 " + DateToString(date, DateStyle.HH_MM);
        }
        Calendar thisYear = Calendar.getInstance();
        thisYear.setTimeInMillis(now);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Same year but neither today nor yesterday shows month, day and time without the year.
        if (calendar.get(Calendar.YEAR) == thisYear.get(Calendar.YEAR)) {
            return DateToString(date, DateStyle.MM_DD_HH_MM);
        }
        return DateToString(date, DateStyle.YYYY_MM_DD_HH_MM);
    }
}
