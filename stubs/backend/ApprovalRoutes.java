/*
 * The school server's application and approval routes (/yxy/teacher/process/...) for the backend
 * replacement. Application forms are the seeded "processTypes"; submitted applications live in the
 * shared state under "processes", each with its approvers in order ("handlers", handleStatus
 * "0" waiting, "1" rejected, "2" agreed and passed on, "3" final pass) and its copies ("cc").
 * An application's own status is 0 submitted, 1 passed on, 2 rejected, 3 passed.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class ApprovalRoutes {
    private static final String PREFIX = "/yxy/teacher/process/";
    private final BackendServer server;

    ApprovalRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.routes.put(PREFIX + "apply/preview", this::preview);
        server.routes.put(PREFIX + "apply/save", this::save);
        server.routes.put(PREFIX + "list", this::applyList);
        server.routes.put(PREFIX + "detail", this::detail);
        server.routes.put(PREFIX + "realtime", this::realtime);
        server.routes.put(PREFIX + "approve/list", this::approveList);
        server.routes.put(PREFIX + "handle", this::handle);
        server.routes.put(PREFIX + "share", this::share);
    }

    /** GET apply/preview?process_id&campus_id: the form of one application type. */
    JsonObject preview(BackendServer.Call call) {
        if (call.teacher == null) return notLoggedIn();
        JsonObject type = template(call.param("process_id"), call.param("campus_id"));
        if (type == null) return BackendServer.fail(1201, "申请类型不存在");
        JsonObject answer = BackendServer.ok();
        answer.add("processName", type.get("processName"));
        answer.add("declare", type.get("declare"));
        answer.add("extend", type.get("extend"));
        return answer;
    }

    /** GET apply/save?process_id&file&extend&approver_id&campus_id: a new application to one approver. */
    synchronized JsonObject save(BackendServer.Call call) {
        if (call.teacher == null) return notLoggedIn();
        JsonObject type = template(call.param("process_id"), call.param("campus_id"));
        if (type == null) return BackendServer.fail(1201, "申请类型不存在");
        JsonObject approver = server.teacher(call.param("approver_id"));
        if (approver == null) return BackendServer.fail(1202, "请选择审批人");
        JsonArray sent = call.param("extend").isEmpty() ? new JsonArray() : new com.google.gson.Gson().fromJson(call.param("extend"), JsonArray.class);
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (JsonElement s : sent) {
            if (!ids.add(s.getAsJsonObject().get("optionsID").getAsString())) return BackendServer.fail(1203, "申请内容重复");
        }
        JsonArray extend = new JsonArray();
        for (JsonElement element : type.getAsJsonArray("extend")) {
            JsonObject field = element.getAsJsonObject();
            String value = "";
            for (JsonElement s : sent) {
                if (s.getAsJsonObject().get("optionsID").getAsString().equals(field.get("optionsID").getAsString())) {
                    value = s.getAsJsonObject().get("optionsValue").getAsString();
                }
            }
            if (field.get("isNull").getAsInt() != 1 && value.trim().isEmpty()) {
                return BackendServer.fail(1203, "请填写" + field.get("optionsName").getAsString());
            }
            JsonObject stored = new JsonObject();
            stored.add("optionsID", field.get("optionsID"));
            stored.add("optionsName", field.get("optionsName"));
            stored.addProperty("optionsValue", value);
            stored.add("sqlType", field.get("sqlType"));
            extend.add(stored);
        }
        long now = System.currentTimeMillis();
        JsonObject process = new JsonObject();
        process.addProperty("processID", "A" + (processes().size() + 1));
        process.add("processName", type.get("processName"));
        process.add("declare", type.get("declare"));
        process.add("campusID", type.get("campus"));
        process.addProperty("applicant", userId(call.teacher));
        process.addProperty("file", call.param("file"));
        process.addProperty("createTime", now);
        process.addProperty("updateTime", now);
        process.addProperty("status", 0);
        process.add("extend", extend);
        JsonArray handlers = new JsonArray();
        handlers.add(handler(userId(approver)));
        process.add("handlers", handlers);
        process.add("cc", new JsonArray());
        processes().add(process);
        return BackendServer.ok();
    }

    /** GET list?type=1&campus_id: the signed-in teacher's own applications, newest first. */
    synchronized JsonObject applyList(BackendServer.Call call) {
        if (call.teacher == null) return notLoggedIn();
        JsonArray list = new JsonArray();
        for (JsonObject process : sorted("createTime")) {
            if (process.get("applicant").getAsString().equals(userId(call.teacher))
                    && process.get("campusID").getAsString().equals(call.param("campus_id"))) {
                JsonObject item = item(process);
                item.addProperty("handler", name(current(process).get("userID").getAsString()));
                item.add("handleStatus", process.get("status"));
                list.add(item);
            }
        }
        JsonObject answer = BackendServer.ok();
        answer.add("list", list);
        return answer;
    }

    /**
     * GET approve/list?type&campus_id&start&count: the approvals of one kind for the signed-in
     * teacher (0 waiting for them, 1 rejected, 2 passed on, 3 passed by them, 4 copied to them),
     * a page of count from the cursor start.
     */
    synchronized JsonObject approveList(BackendServer.Call call) {
        if (call.teacher == null) return notLoggedIn();
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject process : sorted("updateTime")) {
            if (process.get("campusID").getAsString().equals(call.param("campus_id"))
                    && call.param("type").equals(String.valueOf(kindFor(process, userId(call.teacher))))) {
                matching.add(process);
            }
        }
        int start = call.param("start").isEmpty() ? 0 : Integer.parseInt(call.param("start"));
        int end = Math.min(matching.size(), start + Integer.parseInt(call.param("count")));
        JsonArray list = new JsonArray();
        for (JsonObject process : matching.subList(Math.min(start, end), end)) {
            JsonObject item = item(process);
            item.addProperty("handler", name(process.get("applicant").getAsString()));
            item.addProperty("handleStatus", call.param("type"));
            item.add("campusID", process.get("campusID"));
            list.add(item);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("list", list);
        answer.addProperty("start", String.valueOf(end));
        answer.addProperty("more", end < matching.size() ? 1 : 0);
        return answer;
    }

    /** GET detail?type(1 applicant, 2 approver)&process_id&campus_id: one application and what the viewer may do. */
    synchronized JsonObject detail(BackendServer.Call call) {
        if (call.teacher == null) return notLoggedIn();
        JsonObject process = process(call.param("process_id"));
        String me = userId(call.teacher);
        boolean allowed = process != null && ("1".equals(call.param("type"))
                ? process.get("applicant").getAsString().equals(me) : kindFor(process, me) >= 0);
        if (!allowed) return BackendServer.fail(1204, "审批不存在或无权查看");
        JsonObject applicant = server.teacher(process.get("applicant").getAsString());
        JsonObject user = new JsonObject();
        user.add("userID", applicant.get("userID"));
        user.add("userName", applicant.get("name"));
        user.addProperty("department", department(applicant));
        user.addProperty("avatar", applicant.has("avatar") ? applicant.get("avatar").getAsString() : "");
        user.add("processTime", process.get("createTime"));
        JsonObject detail = new JsonObject();
        detail.add("processID", process.get("processID"));
        detail.add("processName", process.get("processName"));
        detail.add("extend", process.get("extend"));
        int canHandle = "2".equals(call.param("type")) && kindFor(process, me) == 0 ? 1 : 0;
        JsonObject privileges = new JsonObject();
        privileges.addProperty("canAgreeAndExecute", canHandle);
        privileges.addProperty("canAgreeAndTrans", canHandle);
        privileges.addProperty("canReject", canHandle);
        privileges.addProperty("canRevote", 0);
        JsonObject answer = BackendServer.ok();
        answer.add("user", user);
        answer.add("detail", detail);
        answer.add("privileges", privileges);
        return answer;
    }

    /** GET realtime?process_id: the timeline, each approver in turn and then each copy. */
    synchronized JsonObject realtime(BackendServer.Call call) {
        if (call.teacher == null) return notLoggedIn();
        JsonObject process = process(call.param("process_id"));
        String me = userId(call.teacher);
        if (process == null || !(process.get("applicant").getAsString().equals(me) || kindFor(process, me) >= 0)) {
            return BackendServer.fail(1204, "审批不存在或无权查看");
        }
        JsonArray timeline = new JsonArray();
        for (JsonElement element : process.getAsJsonArray("handlers")) {
            timeline.add(step(element.getAsJsonObject()));
        }
        for (JsonElement element : process.getAsJsonArray("cc")) {
            timeline.add(step(element.getAsJsonObject()));
        }
        JsonObject detail = new JsonObject();
        detail.add("processName", process.get("processName"));
        detail.add("declare", process.get("declare"));
        detail.add("handler", timeline);
        JsonObject answer = BackendServer.ok();
        answer.add("detail", detail);
        return answer;
    }

    /**
     * GET handle?type=2&sub_str&process_id&approver_id&opinion&cc_people: the waiting approver's
     * decision, sub_str "2" final pass, "1" agree and pass on to approver_id, "3" reject.
     */
    synchronized JsonObject handle(BackendServer.Call call) {
        if (call.teacher == null) return notLoggedIn();
        JsonObject process = process(call.param("process_id"));
        if (process == null || kindFor(process, userId(call.teacher)) != 0) {
            return BackendServer.fail(1205, "该审批不需要你处理");
        }
        JsonObject current = current(process);
        String decision = call.param("sub_str");
        if ("1".equals(decision)) {
            String next = call.param("approver_id");
            if (server.teacher(next) == null || next.equals(userId(call.teacher))) {
                return BackendServer.fail(1202, "请选择审批者");
            }
            process.getAsJsonArray("handlers").add(handler(next));
            current.addProperty("handleStatus", "2");
            process.addProperty("status", 1);
        } else if ("2".equals(decision)) {
            current.addProperty("handleStatus", "3");
            process.addProperty("status", 3);
        } else if ("3".equals(decision)) {
            current.addProperty("handleStatus", "1");
            process.addProperty("status", 2);
        } else {
            return BackendServer.fail(1206, "未知的处理方式");
        }
        long now = System.currentTimeMillis();
        current.addProperty("opinion", call.param("opinion"));
        current.addProperty("handleTime", now);
        process.addProperty("updateTime", now);
        return copyTo(List.of(process), call.param("cc_people"));
    }

    /** GET share?process_id(csv)&cc_people(csv): copies approvals the teacher can see to colleagues. */
    synchronized JsonObject share(BackendServer.Call call) {
        if (call.teacher == null) return notLoggedIn();
        List<JsonObject> shared = new ArrayList<>();
        for (String id : call.param("process_id").split(",")) {
            JsonObject process = process(id);
            if (process == null || kindFor(process, userId(call.teacher)) < 0) {
                return BackendServer.fail(1204, "审批不存在或无权查看");
            }
            shared.add(process);
        }
        if (call.param("cc_people").isEmpty()) return BackendServer.fail(1207, "请选择抄送人");
        return copyTo(shared, call.param("cc_people"));
    }

    // ---- state ------------------------------------------------------------------------------

    private JsonObject copyTo(List<JsonObject> processes, String receivers) {
        for (String id : receivers.split(",")) {
            if (!id.isEmpty() && server.teacher(id) == null) return BackendServer.fail(1208, "抄送人不存在");
        }
        for (JsonObject process : processes) {
            for (String id : receivers.split(",")) {
                if (!id.isEmpty() && kindFor(process, id) != 4 && !isHandler(process, id)) {
                    JsonObject copy = new JsonObject();
                    copy.addProperty("userID", id);
                    copy.addProperty("handleStatus", "4");
                    copy.addProperty("opinion", "");
                    copy.addProperty("handleTime", System.currentTimeMillis());
                    process.getAsJsonArray("cc").add(copy);
                }
            }
        }
        return BackendServer.ok();
    }

    private JsonArray processes() {
        return server.data.getAsJsonArray("processes");
    }

    private JsonObject process(String id) {
        for (JsonElement element : processes()) {
            if (element.getAsJsonObject().get("processID").getAsString().equals(id)) return element.getAsJsonObject();
        }
        return null;
    }

    private List<JsonObject> sorted(String time) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : processes()) list.add(element.getAsJsonObject());
        list.sort(Comparator.comparingLong((JsonObject p) -> p.get(time).getAsLong()).reversed());
        return list;
    }

    private JsonObject template(String id, String campus) {
        for (JsonElement element : server.data.getAsJsonArray("processTypes")) {
            JsonObject type = element.getAsJsonObject();
            if (type.get("processID").getAsString().equals(id) && type.get("campus").getAsString().equals(campus)) return type;
        }
        return null;
    }

    /** The approver whose turn it is (the last one asked). */
    private static JsonObject current(JsonObject process) {
        JsonArray handlers = process.getAsJsonArray("handlers");
        return handlers.get(handlers.size() - 1).getAsJsonObject();
    }

    private static boolean isHandler(JsonObject process, String userId) {
        for (JsonElement element : process.getAsJsonArray("handlers")) {
            if (element.getAsJsonObject().get("userID").getAsString().equals(userId)) return true;
        }
        return false;
    }

    /** The approval list kind (0..4) that shows this application to userId, or -1 when none does. */
    static int kindFor(JsonObject process, String userId) {
        int kind = -1;
        for (JsonElement element : process.getAsJsonArray("handlers")) {
            JsonObject handler = element.getAsJsonObject();
            if (handler.get("userID").getAsString().equals(userId)) kind = Integer.parseInt(handler.get("handleStatus").getAsString());
        }
        if (kind < 0) {
            for (JsonElement element : process.getAsJsonArray("cc")) {
                if (element.getAsJsonObject().get("userID").getAsString().equals(userId)) kind = 4;
            }
        }
        return kind;
    }

    private JsonObject item(JsonObject process) {
        JsonObject item = new JsonObject();
        item.add("processID", process.get("processID"));
        item.add("processName", process.get("processName"));
        item.addProperty("campusName", server.campus(process.get("campusID").getAsString()).get("campuName").getAsString());
        item.add("createTime", process.get("createTime"));
        item.add("updateTime", process.get("updateTime"));
        item.addProperty("deptment", department(server.teacher(process.get("applicant").getAsString())));
        return item;
    }

    private JsonObject step(JsonObject entry) {
        JsonObject teacher = server.teacher(entry.get("userID").getAsString());
        JsonObject step = new JsonObject();
        step.add("name", teacher.get("name"));
        step.add("position", teacher.get("position"));
        step.add("handleStatus", entry.get("handleStatus"));
        step.add("opinion", entry.get("opinion"));
        step.add("handleTime", entry.get("handleTime"));
        return step;
    }

    private static JsonObject handler(String userId) {
        JsonObject handler = new JsonObject();
        handler.addProperty("userID", userId);
        handler.addProperty("handleStatus", "0");
        handler.addProperty("opinion", "");
        handler.addProperty("handleTime", 0);
        return handler;
    }

    private String department(JsonObject teacher) {
        for (JsonElement element : server.data.getAsJsonArray("departments")) {
            if (element.getAsJsonObject().get("deptID").getAsString().equals(teacher.get("dept").getAsString())) {
                return element.getAsJsonObject().get("deptName").getAsString();
            }
        }
        return "";
    }

    private String name(String userId) {
        return server.teacher(userId).get("name").getAsString();
    }

    private static String userId(JsonObject teacher) {
        return teacher.get("userID").getAsString();
    }

    private static JsonObject notLoggedIn() {
        return BackendServer.fail(1000, "未登录");
    }
}
