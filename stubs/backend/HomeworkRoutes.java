/*
 * Part of the backend replacement (see BackendServer): homework, the calendar (events and the
 * timetable's courses) and the to-do list of the signed-in teacher. Homework and events are kept in
 * the shared state under "homeworks" and "events"; the to-do list reads the approvals ("processes")
 * and tasks ("tasks") that ApprovalRoutes and TaskRoutes keep.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

class HomeworkRoutes {
    private final BackendServer server;
    private final ZoneId zone = ZoneId.systemDefault();

    HomeworkRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.routes.put("/yxy/teacher/homework/data", signedIn(this::homeworkData));
        server.routes.put("/yxy/teacher/homework/save", signedIn(this::saveHomework));
        server.routes.put("/yxy/teacher/homework/list", signedIn(this::homeworkList));
        server.routes.put("/yxy/teacher/homework/detail", signedIn(this::homeworkDetail));
        server.routes.put("/yxy/teacher/homework/undo", signedIn(this::undoHomework));
        server.routes.put("/yxy/teacher/calendar/list", signedIn(this::calendarList));
        server.routes.put("/yxy/teacher/calendar/event/detail", signedIn(this::eventDetail));
        server.routes.put("/yxy/teacher/calendar/event/save", signedIn(call -> saveEvent(call, new JsonObject())));
        server.routes.put("/yxy/teacher/calendar/event/update", signedIn(this::updateEvent));
        server.routes.put("/yxy/teacher/schedule/backlog/list", signedIn(this::backlog));
    }

    private static BackendServer.Route signedIn(BackendServer.Route route) {
        return call -> call.teacher == null ? BackendServer.fail(401, "未登录") : route.handle(call);
    }

    // ---- homework ---------------------------------------------------------------------------

    /** type 0: the subjects the teacher teaches with their classes in the campus; type 1 adds a homework's content to copy. */
    JsonObject homeworkData(BackendServer.Call call) {
        JsonObject data = new JsonObject();
        data.add("subject", subjects(call.teacher, call.param("campus_id")));
        if ("1".equals(call.param("type"))) {
            JsonObject homework = own(array("homeworks"), "homeworkID", call.param("homework_id"), call.teacher);
            if (homework == null) {
                return BackendServer.fail(404, "作业不存在");
            }
            data.add("subjectCcID", homework.get("subjectID"));
            data.add("content", homework.get("content"));
            data.add("pictureUrl", homework.get("pictureUrl"));
            data.add("finishTime", homework.get("finishTime"));
        }
        JsonObject answer = BackendServer.ok();
        answer.add("data", data);
        return answer;
    }

    private JsonArray subjects(JsonObject teacher, String campus) {
        JsonArray subjects = new JsonArray();
        for (JsonElement element : array("subjects")) {
            JsonObject subject = element.getAsJsonObject();
            if (!subject.get("subjectName").getAsString().equals(teacher.get("subject").getAsString())) {
                continue;
            }
            JsonArray classes = new JsonArray();
            for (JsonObject c : taughtClasses(teacher, campus)) {
                JsonObject bean = new JsonObject();
                bean.add("classID", c.get("classID"));
                bean.add("className", c.get("className"));
                classes.add(bean);
            }
            JsonObject bean = new JsonObject();
            bean.add("subjectID", subject.get("subjectID"));
            bean.add("subjectName", subject.get("subjectName"));
            bean.add("classes", classes);
            subjects.add(bean);
        }
        return subjects;
    }

    private List<JsonObject> taughtClasses(JsonObject teacher, String campus) {
        List<JsonObject> classes = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray("classes")) {
            JsonObject c = element.getAsJsonObject();
            if (c.get("campus").getAsString().equals(campus)
                    && BackendServer.contains(c.getAsJsonArray("teachers"), teacher.get("userID").getAsString())) {
                classes.add(c);
            }
        }
        return classes;
    }

    JsonObject saveHomework(BackendServer.Call call) {
        JsonObject subject = null;
        for (JsonElement element : subjects(call.teacher, call.param("campus_id"))) {
            if (element.getAsJsonObject().get("subjectID").getAsString().equals(call.param("subject_id"))) {
                subject = element.getAsJsonObject();
            }
        }
        List<String> taught = new ArrayList<>();
        for (JsonObject c : taughtClasses(call.teacher, call.param("campus_id"))) {
            taught.add(c.get("classID").getAsString());
        }
        JsonArray classes = split(call.param("classes"));
        JsonArray pictures = split(call.param("picture_url"));
        long finish = parseLong(call.param("finish_time"));
        if (subject == null || classes.size() == 0) {
            return BackendServer.fail(2001, "请选择科目和班级");
        }
        for (JsonElement id : classes) {
            if (!taught.contains(id.getAsString())) {
                return BackendServer.fail(2002, "不是您任教的班级");
            }
        }
        if (call.param("content").trim().isEmpty() && pictures.size() == 0) {
            return BackendServer.fail(2003, "请布置作业内容");
        }
        if (finish <= System.currentTimeMillis()) {
            return BackendServer.fail(2004, "请选择正确的提交时间");
        }
        JsonArray homeworks = array("homeworks");
        JsonObject homework = new JsonObject();
        homework.addProperty("homeworkID", nextId(homeworks, "homeworkID", 7000));
        homework.add("teacher", call.teacher.get("userID"));
        homework.addProperty("campus", call.param("campus_id"));
        homework.add("subjectID", subject.get("subjectID"));
        homework.add("subjectName", subject.get("subjectName"));
        homework.addProperty("content", call.param("content"));
        homework.add("pictureUrl", pictures);
        homework.add("classes", classes);
        homework.addProperty("createTime", System.currentTimeMillis());
        homework.addProperty("finishTime", finish);
        homeworks.add(homework);
        return BackendServer.ok();
    }

    /** The teacher's homework in the campus, newest first, count a page; start is the offset of the page. */
    JsonObject homeworkList(BackendServer.Call call) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement element : array("homeworks")) {
            JsonObject h = element.getAsJsonObject();
            if (h.get("teacher").getAsString().equals(call.teacher.get("userID").getAsString())
                    && h.get("campus").getAsString().equals(call.param("campus_id"))) {
                mine.add(h);
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        int start = (int) parseLong(call.param("start"));
        int count = (int) Math.max(1, parseLong(call.param("count")));
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(mine.size(), start + count); i++) {
            JsonObject h = mine.get(i);
            JsonObject bean = new JsonObject();
            bean.add("homeworkID", h.get("homeworkID"));
            bean.addProperty("classes", classNames(h));
            bean.add("subjectName", h.get("subjectName"));
            bean.add("uploadTime", h.get("createTime"));
            bean.addProperty("status", Integer.parseInt(state(h)));
            list.add(bean);
        }
        JsonObject answer = BackendServer.ok();
        answer.addProperty("start", String.valueOf(start + list.size()));
        answer.addProperty("more", start + list.size() < mine.size() ? 1 : 0);
        answer.add("list", list);
        return answer;
    }

    JsonObject homeworkDetail(BackendServer.Call call) {
        JsonObject h = own(array("homeworks"), "homeworkID", call.param("homework_id"), call.teacher);
        if (h == null) {
            return BackendServer.fail(404, "作业不存在");
        }
        JsonObject detail = new JsonObject();
        for (String field : new String[]{"homeworkID", "subjectName", "content", "pictureUrl", "createTime", "finishTime"}) {
            detail.add(field, h.get(field));
        }
        detail.addProperty("classes", classNames(h));
        detail.addProperty("state", state(h));
        JsonObject answer = BackendServer.ok();
        answer.add("detail", detail);
        return answer;
    }

    /** A homework can be repealed while it is open (state "0"). */
    JsonObject undoHomework(BackendServer.Call call) {
        JsonObject h = own(array("homeworks"), "homeworkID", call.param("homework_id"), call.teacher);
        if (h == null) {
            return BackendServer.fail(404, "作业不存在");
        }
        if (!"0".equals(state(h))) {
            return BackendServer.fail(2005, "该作业不能撤销");
        }
        h.addProperty("repealed", true);
        return BackendServer.ok();
    }

    /** "0" open, "1" past its deadline, "2" repealed. */
    private static String state(JsonObject homework) {
        if (homework.has("repealed")) {
            return "2";
        }
        return homework.get("finishTime").getAsLong() > System.currentTimeMillis() ? "0" : "1";
    }

    private String classNames(JsonObject homework) {
        List<String> names = new ArrayList<>();
        for (JsonElement id : homework.getAsJsonArray("classes")) {
            for (JsonElement element : server.data.getAsJsonArray("classes")) {
                if (element.getAsJsonObject().get("classID").getAsString().equals(id.getAsString())) {
                    names.add(element.getAsJsonObject().get("className").getAsString());
                }
            }
        }
        return String.join(",", names);
    }

    // ---- calendar ---------------------------------------------------------------------------

    /** The month (time = yyyy-MM) of the teacher's events, a day each, and the timetable of each of the teacher's campuses. */
    JsonObject calendarList(BackendServer.Call call) {
        YearMonth month = YearMonth.parse(call.param("time"));
        String me = call.teacher.get("userID").getAsString();
        JsonArray list = new JsonArray();
        for (LocalDate day = month.atDay(1); !day.isAfter(month.atEndOfMonth()); day = day.plusDays(1)) {
            long from = millis(day, LocalTime.MIN);
            long to = millis(day.plusDays(1), LocalTime.MIN);
            JsonArray events = new JsonArray();
            for (JsonElement element : array("events")) {
                JsonObject e = element.getAsJsonObject();
                if (e.get("teacher").getAsString().equals(me)
                        && e.get("startDate").getAsLong() < to && e.get("endDate").getAsLong() >= from) {
                    JsonObject bean = new JsonObject();
                    for (String field : new String[]{"eventID", "eventName", "color", "isDay", "startDate", "endDate"}) {
                        bean.add(field, e.get(field));
                    }
                    bean.add("campusId", e.get("campus"));
                    bean.add("campusName", server.campus(e.get("campus").getAsString()).get("campuName"));
                    events.add(bean);
                }
            }
            if (events.size() > 0) {
                JsonObject entry = new JsonObject();
                entry.addProperty("createTime", from);
                entry.addProperty("number", events.size());
                entry.add("events", events);
                list.add(entry);
            }
        }
        JsonArray courseList = new JsonArray();
        JsonObject timetable = server.data.has("timetable") ? server.data.getAsJsonObject("timetable") : new JsonObject();
        for (JsonElement campus : call.teacher.getAsJsonArray("campuses")) {
            JsonArray cours = new JsonArray();
            for (int weekday = 1; weekday <= 7; weekday++) {
                JsonArray course = new JsonArray();
                for (JsonElement element : timetable.has("courses") ? timetable.getAsJsonArray("courses") : new JsonArray()) {
                    JsonObject c = element.getAsJsonObject();
                    if (c.get("teacher").getAsString().equals(me) && c.get("campus").getAsString().equals(campus.getAsString())
                            && c.get("weekday").getAsInt() == weekday) {
                        JsonObject bean = new JsonObject();
                        bean.add("courseID", c.get("courseID"));
                        bean.add("subjectName", c.get("subject"));
                        bean.add("className", className(c.get("classID").getAsString()));
                        bean.add("num", c.get("num"));
                        bean.addProperty("startDate", millis(month.atDay(1), LocalTime.parse(c.get("start").getAsString())));
                        bean.addProperty("endDate", millis(month.atDay(1), LocalTime.parse(c.get("end").getAsString())));
                        course.add(bean);
                    }
                }
                if (course.size() > 0) {
                    JsonObject day = new JsonObject();
                    day.addProperty("type", String.valueOf(weekday));
                    day.add("course", course);
                    cours.add(day);
                }
            }
            if (cours.size() > 0) {
                JsonObject courses = new JsonObject();
                courses.addProperty("startTime", millis(LocalDate.parse(timetable.get("termStart").getAsString()), LocalTime.MIN));
                courses.addProperty("endTime", millis(LocalDate.parse(timetable.get("termEnd").getAsString()), LocalTime.MAX));
                courses.add("cours", cours);
                JsonObject bean = new JsonObject();
                bean.add("campusName", server.campus(campus.getAsString()).get("campuName"));
                bean.add("courses", courses);
                courseList.add(bean);
            }
        }
        JsonObject answer = BackendServer.ok();
        answer.add("list", list);
        answer.add("courseList", courseList);
        return answer;
    }

    JsonObject eventDetail(BackendServer.Call call) {
        JsonObject e = ownEvent(call);
        if (e == null) {
            return BackendServer.fail(404, "事件不存在");
        }
        JsonObject event = e.deepCopy();
        event.remove("teacher");
        event.remove("campus");
        JsonObject answer = BackendServer.ok();
        answer.add("event", event);
        return answer;
    }

    JsonObject updateEvent(BackendServer.Call call) {
        JsonObject e = ownEvent(call);
        return e == null ? BackendServer.fail(404, "事件不存在") : saveEvent(call, e);
    }

    /** Checks and writes the form's fields into event; a new event (no eventID yet) is added to the state. */
    private JsonObject saveEvent(BackendServer.Call call, JsonObject event) {
        boolean isNew = !event.has("eventID");
        long start = parseLong(call.param("start_date"));
        long end = parseLong(call.param("end_date"));
        if (call.param("event_name").trim().isEmpty()) {
            return BackendServer.fail(3001, "事件名称不能为空");
        }
        if (start <= 0 || end < start) {
            return BackendServer.fail(3002, "结束时间不能小于开始时间");
        }
        if (isNew && !BackendServer.contains(call.teacher.getAsJsonArray("campuses"), call.param("campus_id"))) {
            return BackendServer.fail(3003, "校区不存在");
        }
        JsonArray events = array("events");
        if (isNew) {
            event.addProperty("eventID", nextId(events, "eventID", 8000));
            event.add("teacher", call.teacher.get("userID"));
            event.addProperty("campus", call.param("campus_id"));
            event.addProperty("createTime", System.currentTimeMillis());
        }
        event.addProperty("eventName", call.param("event_name"));
        event.addProperty("isDay", call.param("is_day"));
        event.addProperty("startDate", start);
        event.addProperty("endDate", end);
        event.addProperty("alarmOpen", call.param("alarm_open"));
        event.addProperty("alarmTime", call.param("alarm_time"));
        event.addProperty("color", call.param("color"));
        event.addProperty("describe", call.param("describe"));
        if (isNew) {
            events.add(event);
        }
        return BackendServer.ok();
    }

    private JsonObject ownEvent(BackendServer.Call call) {
        return own(array("events"), "eventID", call.param("event_id"), call.teacher);
    }

    // ---- to-do ------------------------------------------------------------------------------

    /**
     * The approvals waiting for this teacher (ApprovalRoutes' "processes" whose handler entry for
     * the teacher has handleStatus "0") and the task records the teacher has received and not
     * finished (TaskRoutes' "tasks": the teacher's "recs" that are not confirmed or at 100), with
     * the fields the approval and task lists give them.
     */
    JsonObject backlog(BackendServer.Call call) {
        String me = call.teacher.get("userID").getAsString();
        JsonArray processInfo = new JsonArray();
        for (JsonElement element : array("processes")) {
            JsonObject p = element.getAsJsonObject();
            if (ApprovalRoutes.kindFor(p, me) == 0) {
                JsonObject applicant = server.teacher(p.get("applicant").getAsString());
                JsonObject bean = new JsonObject();
                for (String field : new String[]{"processID", "processName", "createTime", "updateTime"}) {
                    bean.add(field, p.get(field));
                }
                bean.add("handler", applicant.get("name"));
                bean.addProperty("handleStatus", 0);
                bean.add("campusName", server.campus(p.get("campusID").getAsString()).get("campuName"));
                processInfo.add(bean);
            }
        }
        JsonArray tasksInfo = new JsonArray();
        for (JsonElement element : array("tasks")) {
            JsonObject t = element.getAsJsonObject();
            for (JsonElement r : t.getAsJsonArray("recs")) {
                JsonObject rec = r.getAsJsonObject();
                if (!me.equals(text(rec, "userID")) || "2".equals(text(rec, "status")) || "100".equals(text(rec, "complete"))) {
                    continue;
                }
                boolean passedOn = false;
                String publisher = t.get("createBy").getAsString();
                for (JsonElement other : t.getAsJsonArray("recs")) {
                    passedOn |= text(rec, "recID").equals(text(other.getAsJsonObject(), "parent"));
                    if (text(other.getAsJsonObject(), "recID").equals(text(rec, "parent"))) {
                        publisher = text(other.getAsJsonObject(), "userID");
                    }
                }
                JsonObject bean = new JsonObject();
                bean.add("taskID", rec.get("recID"));
                bean.addProperty("type", "1".equals(text(t, "on_off")) ? "2" : passedOn ? "1" : "0");
                bean.add("publisher", server.teacher(publisher).get("name"));
                bean.add("completeness", rec.get("complete"));
                bean.add("updateTime", t.get("updateTime"));
                bean.add("content", t.get("content"));
                bean.add("campusName", server.campus(t.get("campus").getAsString()).get("campuName"));
                tasksInfo.add(bean);
            }
        }
        JsonObject answer = BackendServer.ok();
        answer.add("processInfo", processInfo);
        answer.add("tasksInfo", tasksInfo);
        return answer;
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** A top-level array of the state, made empty when it is absent. */
    private JsonArray array(String key) {
        if (!server.data.has(key) || !server.data.get(key).isJsonArray()) {
            server.data.add(key, new JsonArray());
        }
        return server.data.getAsJsonArray(key);
    }

    private static JsonObject own(JsonArray items, String idField, String id, JsonObject teacher) {
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (item.get(idField).getAsString().equals(id)
                    && item.get("teacher").getAsString().equals(teacher.get("userID").getAsString())) {
                return item;
            }
        }
        return null;
    }

    private static String nextId(JsonArray items, String idField, int first) {
        long max = first;
        for (JsonElement element : items) {
            max = Math.max(max, parseLong(element.getAsJsonObject().get(idField).getAsString()));
        }
        return String.valueOf(max + 1);
    }

    private JsonElement className(String classId) {
        for (JsonElement element : server.data.getAsJsonArray("classes")) {
            if (element.getAsJsonObject().get("classID").getAsString().equals(classId)) {
                return element.getAsJsonObject().get("className");
            }
        }
        return null;
    }

    private static String text(JsonObject item, String field) {
        JsonElement value = item.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonArray split(String text) {
        JsonArray items = new JsonArray();
        for (String item : text.split(",")) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items;
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private long millis(LocalDate day, LocalTime time) {
        return day.atTime(time).atZone(zone).toInstant().toEpochMilli();
    }
}
