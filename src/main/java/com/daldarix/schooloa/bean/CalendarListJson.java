/*
 * Holds a calendar reply with two sources of entries: a list of dated groups carrying plain
 * events, and a list of per-campus course timetables nested four levels deep. Both leaf types,
 * EventsBean and CourseBean, implement ICalendarEvent, so they can be handled through one
 * interface and told apart by getEventType, which returns 1 for events and 2 for courses, and by
 * getDateType. Apart from the color parse and the course title, every value is a plain field
 * filled by a setter. Instances share no state.
 */
package com.daldarix.schooloa.bean;

import android.text.TextUtils;

import com.daldarix.schooloa.bean.impls.ICalendarEvent;

import java.util.List;

public class CalendarListJson {

    private int status;
    private long ts;
    private List<ListBean> list;
    private List<CourseListBean> courseList;
    /**
     * Package-private, so classes in the same package can reach code directly; msg below is
     * private and only reachable through its accessors.
     */
    int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setCourseList(List<CourseListBean> courseList) {
        this.courseList = courseList;
    }

    public int getStatus() {
        return status;
    }

    public long getTs() {
        return ts;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<CourseListBean> getCourseList() {
        return courseList;
    }


    /**
     * One dated group holding createTime, number and its list of events; number is stored
     * independently of the list, so it need not equal events.size().
     */
    public static class ListBean {

        private long createTime;
        private int number;
        private List<EventsBean> events;

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setEvents(List<EventsBean> events) {
            this.events = events;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getNumber() {
            return number;
        }

        public List<EventsBean> getEvents() {
            return events;
        }

        /**
         * Plain calendar event; getTitle, getSchool, getBeginTime, getEndTime and getId each
         * forward to the matching field getter, so changing a field also changes what the
         * ICalendarEvent view returns.
         */
        public static class EventsBean implements ICalendarEvent {

            /**
             * No setter exists for it in this class; getCampusId returns whatever it holds, null
             * by default.
             */
            private String campusId;
            /**
             * Kept as a String and returned unparsed by getIsDay.
             */
            private String isDay;
            private long endDate = 0;
            private long startDate = 0;
            private String eventID;
            private String eventName;
            /**
             * Raw color text; getColor parses it as a signed decimal int on every call.
             */
            private String color;
            private String campusName;

            public void setColor(String color) {
                this.color = color;
            }

            /**
             * Parses the color string; returns 0 when it is missing or not a number.
             */
            @Override
            public int getColor() {
                // Both branches call parseInt, and with null or empty text parseInt throws
                // NumberFormatException, which the catch turns into this default; e.g. "" gives 0,
                // "-65536" gives -65536, and "#ff0000" gives 0 because the hash and hex digits are
                // not decimal.
                int defaultColor = 0;
                try {
                    if (TextUtils.isEmpty(color))
                        return Integer.parseInt(color);
                    return Integer.parseInt(color);
                } catch (Exception e) {
                    return defaultColor;

                }
            }

            public void setIsDay(String isDay) {
                this.isDay = isDay;
            }

            public void setEndDate(long endDate) {
                this.endDate = endDate;
            }

            public void setStartDate(long startDate) {
                this.startDate = startDate;
            }

            public void setEventID(String eventID) {
                this.eventID = eventID;
            }

            public void setEventName(String eventName) {
                this.eventName = eventName;
            }

            public String getIsDay() {
                return isDay;
            }

            public long getEndDate() {
                return endDate;
            }

            public long getStartDate() {
                return startDate;
            }

            public String getEventID() {
                return eventID;
            }

            public String getEventName() {
                return eventName;
            }

            public String getCampusName() {
                return campusName;
            }

            public void setCampusName(String campusName) {
                this.campusName = campusName;
            }

            @Override
            public String getTitle() {
                return getEventName();
            }

            @Override
            public String getSubTitle() {
                // Always an empty string, never null.
                return "";
            }

            @Override
            public String getSchool() {
                return getCampusName();
            }

            @Override
            public long getBeginTime() {
                return getStartDate();
            }

            @Override
            public long getEndTime() {
                return getEndDate();
            }

            @Override
            public int getEventType() {
                // Constant tag that separates this type from CourseBean, which returns 2.
                return 1;
            }

            @Override
            public int getDateType() {
                // Fixed at -1 here, against 1 in CourseBean.
                return -1;
            }

            @Override
            public String getId() {
                return getEventID();
            }

            @Override
            public String getCampusId() {
                return campusId;
            }
        }
    }

    /**
     * Pairs one timetable with the campus name it belongs to.
     */
    public static class CourseListBean {

        private CoursesBean courses;
        private String campusName;

        public void setCourses(CoursesBean course) {
            this.courses = course;
        }


        public CoursesBean getCourses() {
            return courses;
        }

        public String getCampusName() {
            return campusName;
        }

        public void setCampusName(String campusName) {
            this.campusName = campusName;
        }

        /**
         * Timetable span with its own start and end times and a list of slots; both times default
         * to 0 when unset.
         */
        public static class CoursesBean {
            private long startTime = 0;
            private long endTime = 0;

            private List<CoursBean> cours;

            public void setCours(List<CoursBean> cours) {
                this.cours = cours;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public List<CoursBean> getCours() {
                return cours;
            }

            public long getEndTime() {
                return endTime;
            }

            public long getStartTime() {
                return startTime;
            }

            /**
             * One slot holding an int number, a type string and the courses in it.
             */
            public static class CoursBean {
                private int num;
                private String type;
                private List<CourseBean> course;


                public void setCourse(List<CourseBean> course) {
                    this.course = course;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public List<CourseBean> getCourse() {
                    return course;
                }

                public int getNum() {
                    return num;
                }

                public String getType() {
                    return type;
                }

                /**
                 * Course entry seen as an ICalendarEvent; unlike EventsBean it builds its title
                 * from two fields, takes its school from schoolName, and returns constants for
                 * color, event type, date type and campus id.
                 */
                public static class CourseBean implements ICalendarEvent {

                    private String schoolName;
                    /**
                     * A String here, while the enclosing CoursBean keeps its num as an int.
                     */
                    private String num;
                    private String className;
                    /**
                     * Both startDate and endDate default to 0 and are handed out unchanged by
                     * getBeginTime and getEndTime.
                     */
                    private long startDate = 0;
                    private String courseID;
                    private String subjectName;
                    private String schoolidl;
                    private long endDate = 0;

                    public void setSchoolName(String schoolName) {
                        this.schoolName = schoolName;
                    }

                    public void setNum(String num) {
                        this.num = num;
                    }

                    public void setClassName(String className) {
                        this.className = className;
                    }

                    public void setStartDate(long startDate) {
                        this.startDate = startDate;
                    }

                    public void setCourseID(String courseID) {
                        this.courseID = courseID;
                    }

                    public void setSubjectName(String subjectName) {
                        this.subjectName = subjectName;
                    }

                    public void setSchoolidl(String schoolidl) {
                        this.schoolidl = schoolidl;
                    }

                    public void setEndDate(long endDate) {
                        this.endDate = endDate;
                    }

                    public String getSchoolName() {
                        return schoolName;
                    }

                    public String getNum() {
                        return num;
                    }

                    public String getClassName() {
                        return className;
                    }

                    public long getStartDate() {
                        return startDate;
                    }

                    public String getCourseID() {
                        return courseID;
                    }

                    public String getSubjectName() {
                        return subjectName;
                    }

                    public String getSchoolidl() {
                        return schoolidl;
                    }

                    public long getEndDate() {
                        return endDate;
                    }

                    @Override
                    public String getTitle() {
                        // Joins with a comma and no space, e.g. subjectName "Math" and className
                        // "3A" give "Math,3A"; a null part appears as the text null through string
                        // concatenation.
                        return getSubjectName() + "," + getClassName();
                    }

                    @Override
                    public String getSubTitle() {
                        return "";
                    }

                    @Override
                    public String getSchool() {
                        return getSchoolName();
                    }

                    @Override
                    public long getBeginTime() {
                        return getStartDate();
                    }

                    @Override
                    public long getEndTime() {
                        return getEndDate();
                    }

                    @Override
                    public int getColor() {
                        // Fixed 0, the same value EventsBean.getColor returns when its color text
                        // cannot be parsed.
                        return 0;
                    }

                    @Override
                    public int getEventType() {
                        return 2;
                    }

                    @Override
                    public int getDateType() {
                        return 1;
                    }

                    @Override
                    public String getId() {
                        return getCourseID();
                    }

                    @Override
                    public String getCampusId() {
                        // Returns null, whereas EventsBean returns its campusId field, so this
                        // view yields no campus id for courses.
                        return null;
                    }
                }
            }
        }
    }
}
