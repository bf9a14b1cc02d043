/*
 * Models a schedule response that sorts calendar items into four time buckets (today, tomorrow,
 * the coming seven days and after seven days), alongside the status fields code, status, msg and
 * ts. Each bucket holds a list of courses and a list of events. Every bucket has its own event
 * class, but all four event classes and CoursesBean implement ICalendarEvent, so a caller can
 * merge a bucket's two lists and read times, titles, campus, color and type through one interface.
 * The four event classes match field for field and differ only in the constant their getDateType
 * returns. CoursesBean is shared by every bucket and keeps a settable dateType instead. Setters
 * store references as given and getters return them, with no checks or copying.
 */
package com.daldarix.schooloa.bean;

import android.text.TextUtils;

import com.daldarix.schooloa.bean.impls.ICalendarEvent;

import java.util.List;

/**
 * Each bucket getter returns null until its setter is called, so a caller must check for null
 * before reading courses or events.
 */
public class ScheduleCalendarList {

    /**
     * Items beyond the next seven days; events in this bucket report date type 5.
     */
    private AfterSevenDaysBean afterSevenDays;
    /**
     * Items within the coming seven days; events in this bucket report date type 4.
     */
    private SevenDaysBean sevenDays;
    private String msg;
    /**
     * Tomorrow's items; events in this bucket report date type 2.
     */
    private TomorrowBean tomorrow;
    private int status;
    /**
     * Today's items; events in this bucket report date type 1, the same value a CoursesBean
     * reports by default.
     */
    private TodayBean today;
    /**
     * Unlike the other fields this one has package access, so classes in the same package can read
     * or write it without the accessors.
     */
    int code;
    private long ts;

    public AfterSevenDaysBean getAfterSevenDays() {
        return afterSevenDays;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public SevenDaysBean getSevenDays() {
        return sevenDays;
    }

    public int getStatus() {
        return status;
    }

    public TodayBean getToday() {
        return today;
    }

    public TomorrowBean getTomorrow() {
        return tomorrow;
    }

    public long getTs() {
        return ts;
    }

    public void setAfterSevenDays(AfterSevenDaysBean afterSevenDays) {
        this.afterSevenDays = afterSevenDays;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSevenDays(SevenDaysBean sevenDays) {
        this.sevenDays = sevenDays;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToday(TodayBean today) {
        this.today = today;
    }

    public void setTomorrow(TomorrowBean tomorrow) {
        this.tomorrow = tomorrow;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    /**
     * Pairs shared CoursesBean entries with After7DayBean events; either list stays null until
     * set, and nothing here sorts or merges the two.
     */
    public static class AfterSevenDaysBean {
        private List<CoursesBean> courses;
        private List<After7DayBean> events;

        public List<CoursesBean> getCourses() {
            return courses;
        }

        public List<After7DayBean> getEvents() {
            return events;
        }

        public void setCourses(List<CoursesBean> courses) {
            this.courses = courses;
        }

        public void setEvents(List<After7DayBean> events) {
            this.events = events;
        }

        /**
         * Event entry for the after-seven-days bucket. It maps startDate to getBeginTime, endDate
         * to getEndTime, eventID to getId, eventName to getTitle and campusName to getSchool.
         * Color is held as text so getColor can parse it on each call.
         */
        public static class After7DayBean implements ICalendarEvent {

            private String campusID;
            /**
             * Stored as text and only converted inside getColor, so setColor accepts any string
             * and a bad value surfaces later as 0.
             */
            private String color;
            /**
             * Returned unchanged as the begin time; nothing here checks that startDate comes
             * before endDate.
             */
            private long startDate;
            private long endDate;
            private String campusName;
            private String eventName;
            private String eventID;

            @Override
            public long getBeginTime() {
                return startDate;
            }

            public String getCampusID() {
                return campusID;
            }

            /**
             * Interface spelling of getCampusID; both read the same field.
             */
            @Override
            public String getCampusId() {
                return campusID;
            }

            public String getCampusName() {
                return campusName;
            }

            /**
             * Parses the text as a signed decimal int, so "255" gives 255 and "-1" gives -1. Null
             * or "" short-circuits to 0 through TextUtils.isEmpty. Text that parseInt rejects,
             * such as "#FF0000" or a number above 2147483647, is caught and also gives 0, so an
             * unset, broken or literal "0" color cannot be told apart.
             */
            @Override
            public int getColor() {
                try {
                    return TextUtils.isEmpty(color) ? 0 : Integer.parseInt(color);
                } catch (Exception e) {
                    return 0;
                }
            }

            /**
             * Fixed at 5 for every instance; the other event classes return 1, 2 and 4, which is
             * how an item's bucket can be read back through ICalendarEvent.
             */
            @Override
            public int getDateType() {
                return 5;
            }

            public long getEndDate() {
                return endDate;
            }

            @Override
            public long getEndTime() {
                return endDate;
            }

            public String getEventID() {
                return eventID;
            }

            public String getEventName() {
                return eventName;
            }

            /**
             * Every event class returns 1 here while CoursesBean returns 2, which lets a caller
             * tell events from courses behind the shared interface.
             */
            @Override
            public int getEventType() {
                return 1;
            }

            @Override
            public String getId() {
                return eventID;
            }

            @Override
            public String getSchool() {
                return campusName;
            }

            public long getStartDate() {
                return startDate;
            }

            /**
             * Events carry no subtitle; an empty string is returned rather than null.
             */
            @Override
            public String getSubTitle() {
                return "";
            }

            @Override
            public String getTitle() {
                return eventName;
            }

            public void setCampusID(String campusID) {
                this.campusID = campusID;
            }

            public void setCampusName(String campusName) {
                this.campusName = campusName;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setEndDate(long endDate) {
                this.endDate = endDate;
            }

            public void setEventID(String eventID) {
                this.eventID = eventID;
            }

            public void setEventName(String eventName) {
                this.eventName = eventName;
            }

            public void setStartDate(long startDate) {
                this.startDate = startDate;
            }


        }


    }

    /**
     * Bucket for the coming seven days, shaped exactly like AfterSevenDaysBean but typed to
     * SevenEventDayBean.
     */
    public static class SevenDaysBean {
        private List<CoursesBean> courses;
        private List<SevenEventDayBean> events;

        public List<CoursesBean> getCourses() {
            return courses;
        }

        public List<SevenEventDayBean> getEvents() {
            return events;
        }

        public void setCourses(List<CoursesBean> courses) {
            this.courses = courses;
        }

        public void setEvents(List<SevenEventDayBean> events) {
            this.events = events;
        }

        /**
         * Same fields and interface mapping as After7DayBean; only the date type constant differs.
         */
        public static class SevenEventDayBean implements ICalendarEvent {

            private String campusID;
            private String color;
            private long startDate;
            private long endDate;
            private String campusName;
            private String eventName;
            private String eventID;

            @Override
            public long getBeginTime() {
                return startDate;
            }

            public String getCampusID() {
                return campusID;
            }

            @Override
            public String getCampusId() {
                return campusID;
            }

            public String getCampusName() {
                return campusName;
            }

            /**
             * Same parse as the other event classes: "0" and "" both give 0, and "12ab" throws
             * NumberFormatException, which the catch turns into 0.
             */
            @Override
            public int getColor() {
                try {
                    return TextUtils.isEmpty(color) ? 0 : Integer.parseInt(color);
                } catch (Exception e) {
                    return 0;
                }
            }

            /**
             * Constant 4 marks an event from the seven-day bucket.
             */
            @Override
            public int getDateType() {
                return 4;
            }

            public long getEndDate() {
                return endDate;
            }

            @Override
            public long getEndTime() {
                return endDate;
            }

            public String getEventID() {
                return eventID;
            }

            public String getEventName() {
                return eventName;
            }

            @Override
            public int getEventType() {
                return 1;
            }

            /**
             * Returns eventID as stored, which is null if never set; no fallback id is produced.
             */
            @Override
            public String getId() {
                return eventID;
            }

            @Override
            public String getSchool() {
                return campusName;
            }

            public long getStartDate() {
                return startDate;
            }

            @Override
            public String getSubTitle() {
                return "";
            }

            @Override
            public String getTitle() {
                return eventName;
            }

            public void setCampusID(String campusID) {
                this.campusID = campusID;
            }

            public void setCampusName(String campusName) {
                this.campusName = campusName;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setEndDate(long endDate) {
                this.endDate = endDate;
            }

            public void setEventID(String eventID) {
                this.eventID = eventID;
            }

            public void setEventName(String eventName) {
                this.eventName = eventName;
            }

            public void setStartDate(long startDate) {
                this.startDate = startDate;
            }

        }
    }

    /**
     * Bucket for tomorrow, shaped like the other buckets but typed to TomorrowEventDayBean.
     */
    public static class TomorrowBean {
        private List<CoursesBean> courses;
        private List<TomorrowEventDayBean> events;

        public List<CoursesBean> getCourses() {
            return courses;
        }

        public List<TomorrowEventDayBean> getEvents() {
            return events;
        }

        public void setCourses(List<CoursesBean> courses) {
            this.courses = courses;
        }

        public void setEvents(List<TomorrowEventDayBean> events) {
            this.events = events;
        }

        /**
         * Same fields and interface mapping as the other event classes; only the date type
         * constant differs.
         */
        public static class TomorrowEventDayBean implements ICalendarEvent {

            private String campusID;
            private String color;
            private long startDate;
            private long endDate;
            private String campusName;
            private String eventName;
            private String eventID;

            @Override
            public long getBeginTime() {
                return startDate;
            }

            public String getCampusID() {
                return campusID;
            }

            @Override
            public String getCampusId() {
                return campusID;
            }

            public String getCampusName() {
                return campusName;
            }

            /**
             * Empty or null text short-circuits to 0; otherwise the text must be a whole decimal
             * int, or the catch returns 0.
             */
            @Override
            public int getColor() {
                try {
                    return TextUtils.isEmpty(color) ? 0 : Integer.parseInt(color);
                } catch (Exception e) {
                    return 0;
                }

            }

            /**
             * Constant 2 marks an event from tomorrow's bucket.
             */
            @Override
            public int getDateType() {
                return 2;
            }

            public long getEndDate() {
                return endDate;
            }

            @Override
            public long getEndTime() {
                return endDate;
            }

            public String getEventID() {
                return eventID;
            }

            public String getEventName() {
                return eventName;
            }

            /**
             * Fixed at 1, matching every other event class and differing from the 2 a course
             * returns.
             */
            @Override
            public int getEventType() {
                return 1;
            }

            @Override
            public String getId() {
                return eventID;
            }

            @Override
            public String getSchool() {
                return campusName;
            }

            public long getStartDate() {
                return startDate;
            }

            @Override
            public String getSubTitle() {
                return "";
            }

            @Override
            public String getTitle() {
                return eventName;
            }

            public void setCampusID(String campusID) {
                this.campusID = campusID;
            }

            public void setCampusName(String campusName) {
                this.campusName = campusName;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setEndDate(long endDate) {
                this.endDate = endDate;
            }

            public void setEventID(String eventID) {
                this.eventID = eventID;
            }

            public void setEventName(String eventName) {
                this.eventName = eventName;
            }

            public void setStartDate(long startDate) {
                this.startDate = startDate;
            }



        }
    }

    /**
     * Course entry shared by all four buckets, unlike events, which have one class per bucket. It
     * implements ICalendarEvent with a fixed color of -1, event type 2 and a title built from
     * subject and class names. Its date type is a field rather than a constant.
     */
    public static class CoursesBean implements ICalendarEvent {

        private String campusID;
        private String campusName;
        private long endDate;
        private long startDate;
        private String subjectName;
        private String className;
        private String num;
        private String courseID;

        /**
         * Defaults to 1, the same value today's events return, so a course in any other bucket
         * reports 1 unless setDateType is called for it.
         */
        private int dateType = 1;

        public String getCampusID() {
            return campusID;
        }

        public String getCampusName() {
            return campusName;
        }

        public long getEndDate() {
            return endDate;
        }

        public long getStartDate() {
            return startDate;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getClassName() {
            return className;
        }

        /**
         * Fixed at -1 rather than parsed from data; an event whose color text is "-1" also returns
         * -1, so color alone does not separate courses from events.
         */
        @Override
        public int getColor() {
            return -1;
        }

        public String getNum() {
            return num;
        }

        @Override
        public String getCampusId() {
            return campusID;
        }

        @Override
        public String getSchool() {
            return campusName;
        }

        public String getCourseID() {
            return courseID;
        }

        public void setCampusID(String campusID) {
            this.campusID = campusID;
        }

        public void setCampusName(String campusName) {
            this.campusName = campusName;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setCourseID(String courseID) {
            this.courseID = courseID;
        }



        /**
         * Begin and end times come straight from startDate and endDate through their getters, with
         * no conversion.
         */
        @Override
        public long getBeginTime() {
            return getStartDate();
        }

        @Override
        public long getEndTime() {
            return getEndDate();
        }

        @Override
        public int getDateType() {
            return dateType;
        }

        public void setDateType(int dateType) {
            this.dateType = dateType;
        }

        @Override
        public String getId() {
            return courseID;
        }

        /**
         * Joins subject and class with a comma and no space, so "Math" and "Class 2" give
         * "Math,Class 2". A null part becomes the text "null" through string concatenation, so
         * this never returns null.
         */
        @Override
        public String getTitle() {
            return subjectName +","+className;
        }

        /**
         * 2 separates courses from the four event classes, which all return 1.
         */
        @Override
        public int getEventType() {
            return 2;
        }

        @Override
        public String getSubTitle() {
            return "";
        }
    }

    /**
     * Bucket for today, shaped like the other buckets but typed to TodayEventBean.
     */
    public static class TodayBean {
        private List<CoursesBean> courses;
        private List<TodayEventBean> events;

        public List<CoursesBean> getCourses() {
            return courses;
        }

        public List<TodayEventBean> getEvents() {
            return events;
        }

        public void setCourses(List<CoursesBean> courses) {
            this.courses = courses;
        }

        public void setEvents(List<TodayEventBean> events) {
            this.events = events;
        }

        /**
         * Same fields and interface mapping as the other event classes; only the date type
         * constant differs.
         */
        public static class TodayEventBean implements ICalendarEvent {

            private String campusID;
            private String color;
            private long startDate;
            private long endDate;
            private String campusName;
            private String eventName;
            private String eventID;

            @Override
            public long getBeginTime() {
                return startDate;
            }

            public String getCampusID() {
                return campusID;
            }

            @Override
            public String getCampusId() {
                return campusID;
            }

            public String getCampusName() {
                return campusName;
            }

            /**
             * A value such as "-16777216" parses to that negative int; an empty, null or
             * unparsable value returns 0.
             */
            @Override
            public int getColor() {
                try {
                    return TextUtils.isEmpty(color) ? 0 : Integer.parseInt(color);
                } catch (Exception e) {
                    return 0;
                }

            }

            /**
             * Constant 1, which a CoursesBean also reports unless its dateType has been changed,
             * so date type alone does not separate today's events from courses.
             */
            @Override
            public int getDateType() {
                return 1;
            }

            public long getEndDate() {
                return endDate;
            }

            @Override
            public long getEndTime() {
                return endDate;
            }

            public String getEventID() {
                return eventID;
            }

            public String getEventName() {
                return eventName;
            }

            @Override
            public int getEventType() {
                return 1;
            }

            @Override
            public String getId() {
                return eventID;
            }

            @Override
            public String getSchool() {
                return campusName;
            }

            public long getStartDate() {
                return startDate;
            }

            @Override
            public String getSubTitle() {
                return "";
            }

            @Override
            public String getTitle() {
                return eventName;
            }

            public void setCampusID(String campusID) {
                this.campusID = campusID;
            }

            public void setCampusName(String campusName) {
                this.campusName = campusName;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setEndDate(long endDate) {
                this.endDate = endDate;
            }

            public void setEventID(String eventID) {
                this.eventID = eventID;
            }

            public void setEventName(String eventName) {
                this.eventName = eventName;
            }

            /**
             * Stored as given; getBeginTime and getStartDate both read this value back.
             */
            public void setStartDate(long startDate) {
                this.startDate = startDate;
            }
        }
    }
}
