/*
 * Part of the backend replacement (see BackendServer): the head teacher's office. A teacher works
 * in the classes whose headTeacher they are (narrowed to campus_id where the app sends one). State
 * lives in BackendServer.data: the seeded "classes" (students) and "classBills", and "classLogs",
 * "studentLogs", "morningChecks" and "studentLeaves", which start empty and fill from the requests.
 * Dates come as yyyy-MM-dd (a time may follow) and go back as epoch milliseconds where the app's
 * beans read numbers. Bill amounts are in fen; a bill's account is "1" once every student paid,
 * else "0"; a student's pay status is "3" paid, "1" not yet.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class HeadTeacherRoutes {
    private final BackendServer server;
    private int nextId = 20000;

    HeadTeacherRoutes(BackendServer server) {
        this.server = server;
    }

    /** A refused request: its message goes back in the envelope. */
    private static class Refusal extends RuntimeException {
        Refusal(String msg) {
            super(msg);
        }
    }

    void register() {
        for (String key : new String[]{"classLogs", "studentLogs", "morningChecks", "studentLeaves", "classBills"}) {
            if (!server.data.has(key)) {
                server.data.add(key, new JsonArray());
            }
        }
        route("claLogging/list", this::classLogList);
        route("claLogging/save", this::classLogSave);
        route("claLogging/detail", this::classLogDetail);
        route("stuLogging/list", this::studentLogList);
        route("stuLogging/save", this::studentLogSave);
        route("stuLogging/detailList", this::studentLogDetail);
        route("stu/list", this::studentList);
        route("morningcheck/detail", this::morningDetail);
        route("morningcheck/record", this::morningRecord);
        route("stuleave/list", this::leaveList);
        route("stuleave/apply", this::leaveApply);
        route("stuleave/detail", this::leaveDetail);
        route("stuleave/update", this::leaveUpdate);
        route("stuleave/tracking", this::leaveTracking);
        route("pay/list", this::payList);
        route("pay/classList", this::payDetail);
    }

    /** Signed in only ("未登录" tells the app its session is gone); one request at a time. */
    private void route(String path, BackendServer.Route route) {
        server.routes.put("/yxy/teacher/" + path, call -> {
            if (call.teacher == null) {
                return BackendServer.fail(401, "未登录");
            }
            synchronized (this) {
                try {
                    return route.handle(call);
                } catch (Refusal refusal) {
                    return BackendServer.fail(400, refusal.getMessage());
                }
            }
        });
    }

    // ---- classes and students ---------------------------------------------------------------

    /** The classes the teacher heads, in the campus asked for (all campuses when none is sent). */
    private List<JsonObject> myClasses(BackendServer.Call call) {
        String campus = call.param("campus_id");
        List<JsonObject> classes = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray("classes")) {
            JsonObject c = element.getAsJsonObject();
            if (str(c, "headTeacher").equals(str(call.teacher, "userID")) && (campus.isEmpty() || str(c, "campus").equals(campus))) {
                classes.add(c);
            }
        }
        return classes;
    }

    /** The class asked for; with none asked, the only class the teacher heads, or null. */
    private JsonObject chosenClass(BackendServer.Call call, List<JsonObject> classes) {
        String classId = call.param("class_id");
        if (classId.isEmpty()) {
            return classes.size() == 1 ? classes.get(0) : null;
        }
        for (JsonObject c : classes) {
            if (str(c, "classID").equals(classId)) {
                return c;
            }
        }
        throw new Refusal("您不是该班的班主任");
    }

    private JsonObject myClass(BackendServer.Call call, String classId) {
        for (JsonObject c : myClasses(call)) {
            if (str(c, "classID").equals(classId)) {
                return c;
            }
        }
        throw new Refusal("您不是该班的班主任");
    }

    private static JsonArray classInfo(List<JsonObject> classes) {
        JsonArray info = new JsonArray();
        for (JsonObject c : classes) {
            JsonObject item = new JsonObject();
            item.add("classID", c.get("classID"));
            item.add("className", c.get("className"));
            item.addProperty("stuCount", c.getAsJsonArray("students").size());
            info.add(item);
        }
        return info;
    }

    /** The class that a student of one of the teacher's classes is in. */
    private JsonObject classOfStudent(BackendServer.Call call, String studentId) {
        for (JsonObject c : myClasses(call)) {
            if (student(c, studentId) != null) {
                return c;
            }
        }
        throw new Refusal("学生不存在");
    }

    private static JsonObject student(JsonObject c, String studentId) {
        for (JsonElement element : c.getAsJsonArray("students")) {
            if (str(element.getAsJsonObject(), "studentID").equals(studentId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject stu(JsonObject student) {
        JsonObject s = new JsonObject();
        s.add("stuID", student.get("studentID"));
        s.add("stuName", student.get("name"));
        s.addProperty("stuAvatar", student.has("avatar") ? str(student, "avatar") : "");
        return s;
    }

    /** GET stu/list: class_id. */
    JsonObject studentList(BackendServer.Call call) {
        JsonArray students = new JsonArray();
        for (JsonElement element : myClass(call, call.param("class_id")).getAsJsonArray("students")) {
            students.add(stu(element.getAsJsonObject()));
        }
        JsonObject answer = BackendServer.ok();
        answer.add("students", students);
        return answer;
    }

    // ---- class logs ---------------------------------------------------------------------------

    /** GET claLogging/list: class_id ("" = the only class), campus_id, type 0..4. */
    JsonObject classLogList(BackendServer.Call call) {
        List<JsonObject> classes = myClasses(call);
        JsonObject c = chosenClass(call, classes);
        List<JsonObject> logs = new ArrayList<>();
        for (JsonObject log : all("classLogs")) {
            if (c != null && str(log, "classID").equals(str(c, "classID")) && str(log, "type").equals(call.param("type"))) {
                logs.add(log);
            }
        }
        logs.sort(Comparator.comparing((JsonObject log) -> str(log, "happenTime")).thenComparing(log -> log.get("createTime").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject log : logs) {
            JsonObject item = new JsonObject();
            for (String field : new String[]{"recordID", "happenTime", "event", "measures", "results"}) {
                item.add(field, log.get(field));
            }
            item.addProperty("type", Integer.parseInt(str(log, "type")));
            list.add(item);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("classInfo", classInfo(classes));
        answer.add("list", list);
        return answer;
    }

    /** GET claLogging/save: type, class_id, event, measures, results, executor, supervisor, time. */
    JsonObject classLogSave(BackendServer.Call call) {
        JsonObject c = myClass(call, call.param("class_id"));
        int type = number(call.param("type"), 0, 4);
        if (call.param("time").isEmpty() || call.param("event").isEmpty()) {
            throw new Refusal("请输入完整信息");
        }
        JsonObject log = new JsonObject();
        log.addProperty("recordID", id());
        log.add("classID", c.get("classID"));
        log.addProperty("type", String.valueOf(type));
        log.addProperty("happenTime", call.param("time"));
        for (String field : new String[]{"event", "measures", "results", "executor", "supervisor"}) {
            log.addProperty(field, call.param(field));
        }
        log.addProperty("createTime", System.currentTimeMillis());
        server.data.getAsJsonArray("classLogs").add(log);
        return BackendServer.ok();
    }

    /** GET claLogging/detail: record_id, class_id, type. */
    JsonObject classLogDetail(BackendServer.Call call) {
        for (JsonObject log : all("classLogs")) {
            if (str(log, "recordID").equals(call.param("record_id"))) {
                JsonObject c = myClass(call, str(log, "classID"));
                JsonObject classInfo = new JsonObject();
                classInfo.addProperty("classImg", "");
                classInfo.add("className", c.get("className"));
                JsonObject detail = new JsonObject();
                for (String field : new String[]{"happenTime", "event", "measures", "results", "executor", "supervisor"}) {
                    detail.add(field, log.get(field));
                }
                JsonObject answer = BackendServer.ok();
                answer.add("classInfo", classInfo);
                answer.add("detail", detail);
                return answer;
            }
        }
        throw new Refusal("记录不存在");
    }

    // ---- student logs -------------------------------------------------------------------------

    /** GET stuLogging/list: class_id ("" = the only class), campus_id, type 0..6. */
    JsonObject studentLogList(BackendServer.Call call) {
        List<JsonObject> classes = myClasses(call);
        JsonObject c = chosenClass(call, classes);
        List<JsonObject> logs = new ArrayList<>();
        for (JsonObject log : all("studentLogs")) {
            if (c != null && str(log, "classID").equals(str(c, "classID")) && str(log, "type").equals(call.param("type"))) {
                logs.add(log);
            }
        }
        logs.sort(Comparator.comparing((JsonObject log) -> log.get("happenTime").getAsLong()).thenComparing(log -> log.get("createTime").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject log : logs) {
            JsonObject item = logEntry(log);
            JsonObject student = student(c, str(log, "studentID"));
            item.add("studentID", log.get("studentID"));
            item.addProperty("studentImg", "");
            item.add("studentName", student == null ? c.get("className") : student.get("name"));
            item.addProperty("type", Integer.parseInt(str(log, "type")));
            list.add(item);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("classInfo", classInfo(classes));
        answer.add("list", list);
        return answer;
    }

    /** GET stuLogging/save: type, student_id (the class id for type 6), event, measures, results, time. */
    JsonObject studentLogSave(BackendServer.Call call) {
        int type = number(call.param("type"), 0, 6);
        String studentId = call.param("student_id");
        JsonObject c = type == 6 ? myClass(call, studentId) : classOfStudent(call, studentId);
        JsonObject log = new JsonObject();
        log.addProperty("logID", id());
        log.add("classID", c.get("classID"));
        log.addProperty("studentID", studentId);
        log.addProperty("type", String.valueOf(type));
        log.addProperty("happenTime", millis(day(call.param("time"))));
        for (String field : new String[]{"event", "measures", "results"}) {
            log.addProperty(field, call.param(field));
        }
        log.addProperty("createTime", System.currentTimeMillis());
        server.data.getAsJsonArray("studentLogs").add(log);
        return BackendServer.ok();
    }

    /** GET stuLogging/detailList: student_id (or the class id for type 6), type. */
    JsonObject studentLogDetail(BackendServer.Call call) {
        String studentId = call.param("student_id");
        boolean classWide = "6".equals(call.param("type"));
        JsonObject c = classWide ? myClass(call, studentId) : classOfStudent(call, studentId);
        JsonObject info = new JsonObject();
        info.addProperty("studentID", studentId);
        info.addProperty("studentImg", "");
        info.add("studentName", classWide ? c.get("className") : student(c, studentId).get("name"));
        info.add("classID", c.get("classID"));
        info.add("className", c.get("className"));
        List<JsonObject> logs = new ArrayList<>();
        for (JsonObject log : all("studentLogs")) {
            if (str(log, "studentID").equals(studentId) && str(log, "type").equals(call.param("type"))) {
                logs.add(log);
            }
        }
        logs.sort(Comparator.comparing((JsonObject log) -> log.get("happenTime").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject log : logs) {
            list.add(logEntry(log));
        }
        JsonObject answer = BackendServer.ok();
        answer.add("studentInfo", info);
        answer.add("list", list);
        return answer;
    }

    private static JsonObject logEntry(JsonObject log) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"happenTime", "createTime", "event", "measures", "results"}) {
            item.add(field, log.get(field));
        }
        return item;
    }

    // ---- morning check ------------------------------------------------------------------------

    /**
     * GET morningcheck/detail: class_id (absent = the only class), check_date, campus_id. isEdit
     * is 0 (editable) for today only. The leaves are the running leaves of that day, with or
     * without a record.
     */
    JsonObject morningDetail(BackendServer.Call call) {
        List<JsonObject> classes = myClasses(call);
        JsonObject c = chosenClass(call, classes);
        LocalDate day = day(call.param("check_date"));
        JsonObject record = new JsonObject();
        JsonArray leaves = new JsonArray();
        JsonArray lates = new JsonArray();
        JsonArray truants = new JsonArray();
        if (c != null) {
            for (JsonObject leave : all("studentLeaves")) {
                if (str(leave, "classID").equals(str(c, "classID")) && runs(leave, day)) {
                    JsonObject s = stu(student(c, str(leave, "studentID")));
                    s.add("leaveID", leave.get("leaveID"));
                    leaves.add(s);
                }
            }
            JsonObject check = morningCheck(str(c, "classID"), day);
            if (check != null) {
                record.add("recordID", check.get("recordID"));
                record.add("recordTime", check.get("recordTime"));
                students(c, check.getAsJsonArray("lates"), lates);
                students(c, check.getAsJsonArray("truants"), truants);
            }
        }
        record.add("leaves", leaves);
        record.add("lates", lates);
        record.add("truants", truants);
        JsonObject answer = BackendServer.ok();
        answer.add("classInfo", classInfo(classes));
        answer.addProperty("isEdit", day.equals(LocalDate.now()) ? 0 : 1);
        answer.add("recordInfo", record);
        return answer;
    }

    /** GET morningcheck/record: type 0 new / 1 modify, date, class_id, record_id, laters, truanters. */
    JsonObject morningRecord(BackendServer.Call call) {
        JsonObject c = myClass(call, call.param("class_id"));
        LocalDate day = day(call.param("date"));
        if (!day.equals(LocalDate.now())) {
            throw new Refusal("只能登记当天的晨检");
        }
        JsonObject check = morningCheck(str(c, "classID"), day);
        if ("0".equals(call.param("type"))) {
            if (check != null) {
                throw new Refusal("今天的晨检已登记");
            }
            check = new JsonObject();
            check.addProperty("recordID", id());
            check.add("classID", c.get("classID"));
            check.addProperty("day", day.toString());
            server.data.getAsJsonArray("morningChecks").add(check);
        } else if (check == null || !str(check, "recordID").equals(call.param("record_id"))) {
            throw new Refusal("晨检记录不存在");
        }
        check.add("lates", ids(c, call.param("laters")));
        check.add("truants", ids(c, call.param("truanters")));
        check.addProperty("recordTime", System.currentTimeMillis());
        return BackendServer.ok();
    }

    private JsonObject morningCheck(String classId, LocalDate day) {
        for (JsonObject check : all("morningChecks")) {
            if (str(check, "classID").equals(classId) && str(check, "day").equals(day.toString())) {
                return check;
            }
        }
        return null;
    }

    /** Comma-separated student ids of the class. */
    private static JsonArray ids(JsonObject c, String text) {
        JsonArray ids = new JsonArray();
        for (String id : text.split(",")) {
            if (!id.isEmpty()) {
                if (student(c, id) == null) {
                    throw new Refusal("学生不在本班");
                }
                ids.add(id);
            }
        }
        return ids;
    }

    private static void students(JsonObject c, JsonArray ids, JsonArray into) {
        for (JsonElement id : ids) {
            into.add(stu(student(c, id.getAsString())));
        }
    }

    // ---- leaves -------------------------------------------------------------------------------

    /** A leave is "0" running, "1" ended by an early return, "2" undone; a running leave covers its days. */
    private static boolean runs(JsonObject leave, LocalDate day) {
        long at = millis(day);
        return "0".equals(str(leave, "state")) && leave.get("leaveTime").getAsLong() <= at && at <= leave.get("backTime").getAsLong();
    }

    /** GET stuleave/list: type (0 all, 1 sick, 2 affair), campus_id, class_id ("" = the only class), start. */
    JsonObject leaveList(BackendServer.Call call) {
        List<JsonObject> classes = myClasses(call);
        JsonObject c = chosenClass(call, classes);
        String type = call.param("type");
        List<JsonObject> leaves = new ArrayList<>();
        for (JsonObject leave : all("studentLeaves")) {
            if (c != null && str(leave, "classID").equals(str(c, "classID")) && !"2".equals(str(leave, "state"))
                    && (type.isEmpty() || "0".equals(type) || str(leave, "leaveType").equals(type))) {
                leaves.add(leave);
            }
        }
        leaves.sort(Comparator.comparing((JsonObject leave) -> leave.get("createTime").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject leave : leaves) {
            list.add(leaveInfo(c, leave));
        }
        JsonObject answer = BackendServer.ok();
        answer.add("classInfo", classInfo(classes));
        answer.add("list", list);
        return answer;
    }

    private static JsonObject leaveInfo(JsonObject c, JsonObject leave) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"leaveID", "studentID", "leaveType", "leaveTime", "backTime", "createTime", "describe", "abnormalCondition"}) {
            item.add(field, leave.get(field));
        }
        item.add("studentName", student(c, str(leave, "studentID")).get("name"));
        item.addProperty("studentImg", "");
        return item;
    }

    /** GET stuleave/apply: leave_type 1 sick / 2 affair, student_id, leave_time, back_time, abnormal_condition, describe. */
    JsonObject leaveApply(BackendServer.Call call) {
        String studentId = call.param("student_id");
        JsonObject c = classOfStudent(call, studentId);
        String type = String.valueOf(number(call.param("leave_type"), 1, 2));
        long from = millis(day(call.param("leave_time")));
        long to = millis(day(call.param("back_time")));
        if (to < from) {
            throw new Refusal("结束时间必须大于开始时间");
        }
        JsonObject leave = new JsonObject();
        leave.addProperty("leaveID", id());
        leave.add("classID", c.get("classID"));
        leave.addProperty("studentID", studentId);
        leave.addProperty("leaveType", type);
        leave.addProperty("leaveTime", from);
        leave.addProperty("backTime", to);
        leave.addProperty("createTime", System.currentTimeMillis());
        leave.addProperty("describe", call.param("describe"));
        leave.addProperty("abnormalCondition", call.param("abnormal_condition"));
        leave.addProperty("state", "0");
        server.data.getAsJsonArray("studentLeaves").add(leave);
        JsonObject answer = BackendServer.ok();
        answer.add("leaveID", leave.get("leaveID"));
        answer.add("student", stu(student(c, studentId)));
        return answer;
    }

    private JsonObject leave(BackendServer.Call call) {
        for (JsonObject leave : all("studentLeaves")) {
            if (str(leave, "leaveID").equals(call.param("leave_id"))) {
                myClass(call, str(leave, "classID"));
                return leave;
            }
        }
        throw new Refusal("请假单不存在");
    }

    /**
     * GET stuleave/detail: leave_id. Tracking is offered for a sick leave that was not undone;
     * early return and undo while the leave runs.
     */
    JsonObject leaveDetail(BackendServer.Call call) {
        JsonObject leave = leave(call);
        boolean running = "0".equals(str(leave, "state"));
        JsonObject button = new JsonObject();
        button.addProperty("trackingButton", "1".equals(str(leave, "leaveType")) && !"2".equals(str(leave, "state")) ? 1 : 0);
        button.addProperty("advanceButton", running ? 1 : 0);
        button.addProperty("undoButton", running ? 1 : 0);
        JsonObject answer = BackendServer.ok();
        answer.add("info", leaveInfo(myClass(call, str(leave, "classID")), leave));
        if (leave.has("tracking")) {
            answer.add("tracking", leave.get("tracking"));
        }
        answer.add("button", button);
        return answer;
    }

    /** GET stuleave/update: type 0 early return (back_time is the day back) / 1 undo, leave_id. */
    JsonObject leaveUpdate(BackendServer.Call call) {
        JsonObject leave = leave(call);
        if (!"0".equals(str(leave, "state"))) {
            throw new Refusal("请假已结束");
        }
        if ("0".equals(call.param("type"))) {
            leave.addProperty("backTime", millis(day(call.param("back_time"))));
            leave.addProperty("state", "1");
        } else {
            leave.addProperty("state", "2");
        }
        JsonObject answer = BackendServer.ok();
        answer.add("studentID", leave.get("studentID"));
        answer.add("leaveID", leave.get("leaveID"));
        return answer;
    }

    /** GET stuleave/tracking: leave_id, is_heal ("0" healed), hospital, results, prove (picture URL), note. */
    JsonObject leaveTracking(BackendServer.Call call) {
        JsonObject leave = leave(call);
        if (!"1".equals(str(leave, "leaveType")) || "2".equals(str(leave, "state"))) {
            throw new Refusal("该请假不能追踪病情");
        }
        JsonObject tracking = new JsonObject();
        tracking.addProperty("trackingID", id());
        tracking.add("leaveID", leave.get("leaveID"));
        tracking.addProperty("trackTime", System.currentTimeMillis());
        tracking.addProperty("isHeal", call.param("is_heal"));
        for (String field : new String[]{"hospital", "results", "prove", "note"}) {
            tracking.addProperty(field, call.param(field));
        }
        leave.add("tracking", tracking);
        return BackendServer.ok();
    }

    // ---- class bills --------------------------------------------------------------------------

    /** GET pay/list: class_id ("" = the only class), campus_id. */
    JsonObject payList(BackendServer.Call call) {
        List<JsonObject> classes = myClasses(call);
        JsonObject c = chosenClass(call, classes);
        JsonArray list = new JsonArray();
        for (JsonObject bill : all("classBills")) {
            if (c != null && str(bill, "classID").equals(str(c, "classID"))) {
                list.add(billSummary(c, bill));
            }
        }
        JsonObject answer = BackendServer.ok();
        answer.add("classInfo", classInfo(classes));
        answer.add("payDetailsList", list);
        return answer;
    }

    /** GET pay/classList: class_id, paycostsingle_id, campus_id. */
    JsonObject payDetail(BackendServer.Call call) {
        JsonObject c = myClass(call, call.param("class_id"));
        for (JsonObject bill : all("classBills")) {
            if (str(bill, "billID").equals(call.param("paycostsingle_id")) && str(bill, "classID").equals(str(c, "classID"))) {
                long should = shouldMoney(bill);
                JsonArray students = new JsonArray();
                for (JsonElement element : c.getAsJsonArray("students")) {
                    JsonObject s = element.getAsJsonObject();
                    boolean paid = BackendServer.contains(bill.getAsJsonArray("paid"), str(s, "studentID"));
                    JsonObject row = new JsonObject();
                    row.add("billID", bill.get("billID"));
                    row.add("stuID", s.get("studentID"));
                    row.add("stuName", s.get("name"));
                    row.addProperty("shouldMoney", should);
                    row.addProperty("paidMoney", paid ? should : 0);
                    row.addProperty("status", paid ? "3" : "1");
                    row.addProperty("completionDate", paid ? millis(day(str(bill, "createDate"))) : 0);
                    students.add(row);
                }
                JsonArray associated = new JsonArray();
                for (JsonElement element : bill.getAsJsonArray("items")) {
                    JsonObject item = new JsonObject();
                    item.add("childName", element.getAsJsonObject().get("name"));
                    item.add("childMoney", element.getAsJsonObject().get("money"));
                    associated.add(item);
                }
                int paid = bill.getAsJsonArray("paid").size();
                int ought = c.getAsJsonArray("students").size();
                JsonObject summary = billSummary(c, bill);
                summary.addProperty("actualPay", should * paid);
                summary.addProperty("oughtPay", ought);
                summary.addProperty("finishPay", paid);
                summary.addProperty("notPay", ought - paid);
                JsonObject answer = BackendServer.ok();
                answer.add("payDetailsList", summary);
                answer.add("studentPayList", students);
                answer.add("associated", associated);
                return answer;
            }
        }
        throw new Refusal("缴费单不存在");
    }

    private static long shouldMoney(JsonObject bill) {
        long should = 0;
        for (JsonElement item : bill.getAsJsonArray("items")) {
            should += item.getAsJsonObject().get("money").getAsLong();
        }
        return should;
    }

    private static JsonObject billSummary(JsonObject c, JsonObject bill) {
        int students = c.getAsJsonArray("students").size();
        JsonObject summary = new JsonObject();
        summary.add("paycostsingleID", bill.get("billID"));
        summary.add("billName", bill.get("billName"));
        summary.addProperty("account", bill.getAsJsonArray("paid").size() >= students ? "1" : "0");
        summary.addProperty("shouldMoney", shouldMoney(bill));
        summary.addProperty("sumMoney", shouldMoney(bill) * students);
        summary.addProperty("createDate", millis(day(str(bill, "createDate"))));
        return summary;
    }

    // ---- helpers ------------------------------------------------------------------------------

    private List<JsonObject> all(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray(key)) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    private String id() {
        return String.valueOf(nextId++);
    }

    private static String str(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }

    private static int number(String text, int min, int max) {
        try {
            int n = Integer.parseInt(text);
            if (n >= min && n <= max) {
                return n;
            }
        } catch (NumberFormatException ignored) {
            // refused below
        }
        throw new Refusal("类型错误");
    }

    /** The day of a yyyy-MM-dd text; a time of day (HH:mm or HH:mm:ss) after it is ignored. */
    private static LocalDate day(String text) {
        try {
            if (text.matches("\\d{4}-\\d{2}-\\d{2}( \\d{2}:\\d{2}(:\\d{2})?)?")) {
                return LocalDate.parse(text.substring(0, 10));
            }
        } catch (DateTimeParseException ignored) {
            // refused below
        }
        throw new Refusal("日期格式错误");
    }

    private static long millis(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
