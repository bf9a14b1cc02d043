/*
 * Part of the backend replacement (see BackendServer): the task routes (/yxy/teacher/task/...).
 * Tasks are kept in the shared state under "tasks": a task one teacher issues is what its
 * participants receive (one record each, "recs"), and their progress and replies are what the
 * issuer sees. A participant may pass the task on: the new records name the passing record as
 * their "parent".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.atomic.AtomicLong;

class TaskRoutes {
    private static final String P = "/yxy/teacher/task/";
    private final BackendServer server;
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() % 100000 * 100);

    TaskRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        BackendServer.Route[] routes = {this::list, this::orderDetail, this::acceptDetail, this::save,
                this::distributeAdd, this::distributeEdit, this::orderHandle, this::acceptHandle,
                this::replyAdd, this::replyDelete, this::commentCreate, this::commentDelete};
        String[] paths = {"list", "order/detail", "accept/detail", "save", "distribute/add", "distribute/edit",
                "order/handle", "accept/handle", "accept/reply/add", "accept/reply/delete", "comment/create", "comment/delete"};
        for (int i = 0; i < paths.length; i++) {
            BackendServer.Route route = routes[i];
            server.routes.put(P + paths[i], call -> call.teacher == null ? BackendServer.fail(401, "请先登录") : route.handle(call));
        }
    }

    // ---- routes -----------------------------------------------------------------------------

    /** type 2: the tasks I issued in the campus; type 1: my records of tasks in the campus. Newest first. */
    JsonObject list(BackendServer.Call call) {
        String me = s(call.teacher, "userID");
        JsonArray list = new JsonArray();
        for (int i = tasks().size() - 1; i >= 0; i--) {
            JsonObject task = tasks().get(i).getAsJsonObject();
            if (!task.get("campus").getAsString().equals(call.param("campus_id"))) {
                continue;
            }
            boolean closed = "1".equals(s(task, "on_off"));
            if ("2".equals(call.param("type")) && me.equals(s(task, "createBy"))) {
                JsonArray recs = group(task, "");
                int verify = 0;
                for (JsonElement r : recs) {
                    verify += "1".equals(s(r.getAsJsonObject(), "status")) ? 1 : 0;
                }
                list.add(row(task, s(task, "taskID"), closed ? "2" : "1", s(task, "createBy"), complete(recs), verify));
            } else if ("1".equals(call.param("type"))) {
                for (JsonElement r : task.getAsJsonArray("recs")) {
                    JsonObject rec = r.getAsJsonObject();
                    if (me.equals(s(rec, "userID"))) {
                        String type = closed ? "2" : group(task, s(rec, "recID")).size() > 0 ? "1" : "0";
                        list.add(row(task, s(rec, "recID"), type, publisher(task, rec), done(rec), Integer.parseInt(s(rec, "status"))));
                    }
                }
            }
        }
        JsonObject answer = BackendServer.ok();
        answer.add("list", list);
        return answer;
    }

    /** The issuer's view of a task (taskID). */
    JsonObject orderDetail(BackendServer.Call call) {
        JsonObject task = task(call.param("taskID"));
        if (task == null) {
            return BackendServer.fail(404, "任务不存在");
        }
        JsonArray replys = new JsonArray();
        for (JsonElement r : task.getAsJsonArray("replys")) {
            replys.add(reply(r.getAsJsonObject(), call.teacher));
        }
        return detail(task, group(task, ""), s(task, "finishTime"), task.getAsJsonArray("images"), replys);
    }

    /** A participant's view of one record (taskID = recID): the records issued with it, its replies. */
    JsonObject acceptDetail(BackendServer.Call call) {
        JsonObject task = taskOfRec(call.param("taskID"));
        if (task == null) {
            return BackendServer.fail(404, "任务不存在");
        }
        JsonObject rec = rec(task, call.param("taskID"));
        JsonArray images = task.getAsJsonArray("images").deepCopy();
        images.addAll(rec.getAsJsonArray("images"));
        JsonArray replys = new JsonArray();
        for (JsonElement r : task.getAsJsonArray("replys")) {
            String of = s(r.getAsJsonObject(), "recID");
            if (of.isEmpty() || of.equals(s(rec, "recID"))) {
                replys.add(reply(r.getAsJsonObject(), call.teacher));
            }
        }
        return detail(task, group(task, s(rec, "parent")), s(rec, "finishTime"), images, replys);
    }

    /** A new task: content, timing_recovery (ms), value [{userID, subContent}], campus_id, images. */
    JsonObject save(BackendServer.Call call) {
        if (call.param("content").trim().isEmpty()) {
            return BackendServer.fail(400, "请输入任务内容");
        }
        if (!call.param("timing_recovery").matches("\\d+") || Long.parseLong(call.param("timing_recovery")) < System.currentTimeMillis()) {
            return BackendServer.fail(400, "任务时限不能低于当前时间");
        }
        JsonObject task = new JsonObject();
        task.addProperty("taskID", next());
        task.addProperty("campus", call.param("campus_id"));
        task.addProperty("createBy", s(call.teacher, "userID"));
        task.addProperty("content", call.param("content"));
        task.addProperty("finishTime", call.param("timing_recovery"));
        task.addProperty("on_off", "0");
        task.add("images", urls(call.param("images")));
        task.add("recs", new JsonArray());
        task.add("replys", new JsonArray());
        JsonObject failed = addRecs(task, parse(call.param("value")), "", call.param("timing_recovery"), new JsonArray());
        if (failed != null) {
            return failed;
        }
        tasks().add(task);
        return BackendServer.ok();
    }

    /** Passes my record (rec_id) on: new records under it and a reply naming who got them. */
    JsonObject distributeAdd(BackendServer.Call call) {
        JsonObject task = taskOfRec(call.param("rec_id"));
        if (task == null || !s(task, "taskID").equals(call.param("task_id"))) {
            return BackendServer.fail(404, "任务不存在");
        }
        JsonObject mine = rec(task, call.param("rec_id"));
        if (!s(mine, "userID").equals(s(call.teacher, "userID"))) {
            return BackendServer.fail(403, "只能分发自己接收的任务");
        }
        if ("1".equals(s(task, "on_off"))) {
            return BackendServer.fail(400, "任务已关闭");
        }
        String finish = call.param("timing_recovery").matches("\\d+") ? call.param("timing_recovery") : s(mine, "finishTime");
        JsonArray added = new JsonArray();
        JsonObject failed = addRecs(task, parse(call.param("value")), s(mine, "recID"), finish, added);
        if (failed != null) {
            return failed;
        }
        JsonArray images = urls(call.param("images"));
        JsonArray accepters = new JsonArray();
        for (JsonElement a : added) {
            JsonObject rec = a.getAsJsonObject();
            rec.add("images", images.deepCopy());
            JsonObject accepter = new JsonObject();
            accepter.addProperty("userID", s(rec, "userID"));
            accepter.addProperty("name", s(server.teacher(s(rec, "userID")), "name"));
            accepter.addProperty("receiveID", s(rec, "recID"));
            accepters.add(accepter);
        }
        JsonObject reply = newReply(call, s(mine, "recID"), 2);
        reply.add("accepters", accepters);
        task.getAsJsonArray("replys").add(reply);
        touch(task);
        return BackendServer.ok();
    }

    /** The issuer changes content, deadline and participants (value) of an open task. */
    JsonObject distributeEdit(BackendServer.Call call) {
        JsonObject task = ownTask(call, call.param("task_id"));
        if (task == null) {
            return BackendServer.fail(403, "只能修改自己下发的任务");
        }
        if ("1".equals(s(task, "on_off"))) {
            return BackendServer.fail(400, "任务已关闭");
        }
        JsonArray people = parse(call.param("value"));
        if (people == null || people.size() == 0 || !known(people) || !call.param("timing_recovery").matches("\\d+")) {
            return BackendServer.fail(400, "请选择参与人和任务时限");
        }
        if (!call.param("content").isEmpty()) {
            task.addProperty("content", call.param("content"));
        }
        task.addProperty("finishTime", call.param("timing_recovery"));
        JsonArray kept = new JsonArray();
        JsonArray added = new JsonArray();
        for (JsonElement p : people) {
            String user = s(p.getAsJsonObject(), "userID");
            JsonObject rec = null;
            for (JsonElement r : group(task, "")) {
                rec = s(r.getAsJsonObject(), "userID").equals(user) ? r.getAsJsonObject() : rec;
            }
            if (rec == null) {
                added.add(p);
            } else {
                rec.addProperty("taskContent", s(p.getAsJsonObject(), "subContent"));
                rec.addProperty("finishTime", call.param("timing_recovery"));
                kept.add(rec);
            }
        }
        for (JsonElement r : group(task, "")) {
            if (!kept.contains(r)) {
                dropRec(task, r.getAsJsonObject());
            }
        }
        if (added.size() > 0) {
            addRecs(task, added, "", call.param("timing_recovery"), new JsonArray());
        }
        touch(task);
        return BackendServer.ok();
    }

    /** The issuer closes (type 1) or reopens (type 0) a task. */
    JsonObject orderHandle(BackendServer.Call call) {
        JsonObject task = ownTask(call, call.param("task_id"));
        if (task == null) {
            return BackendServer.fail(403, "只能关闭或开启自己下发的任务");
        }
        task.addProperty("on_off", "1".equals(call.param("type")) ? "1" : "0");
        touch(task);
        return BackendServer.ok();
    }

    /**
     * Progress of a record: type 0 (the participant, upward only), 1 (the participant hands in
     * the finished work), 2 and 3 (the one who gave the record confirms or refuses it).
     */
    JsonObject acceptHandle(BackendServer.Call call) {
        JsonObject task = taskOfRec(call.param("rec_id"));
        if (task == null) {
            return BackendServer.fail(404, "任务不存在");
        }
        if ("1".equals(s(task, "on_off"))) {
            return BackendServer.fail(400, "任务已关闭");
        }
        JsonObject rec = rec(task, call.param("rec_id"));
        String me = s(call.teacher, "userID");
        String type = call.param("type");
        if ("0".equals(type) || "1".equals(type)) {
            if (!me.equals(s(rec, "userID"))) {
                return BackendServer.fail(403, "只能修改自己的进度");
            }
            int value = Integer.parseInt(call.param("completeness"));
            if (value < Integer.parseInt(s(rec, "complete")) || value > 100) {
                return BackendServer.fail(400, "不能低于当前进度值");
            }
            if ("1".equals(type)) {
                rec.addProperty("status", "1");
            } else {
                rec.addProperty("complete", String.valueOf(value));
            }
        } else if ("2".equals(type) || "3".equals(type)) {
            String giver = s(rec, "parent").isEmpty() ? s(task, "createBy") : s(rec(task, s(rec, "parent")), "userID");
            if (!me.equals(giver) || !"1".equals(s(rec, "status"))) {
                return BackendServer.fail(403, "无法审核该进度");
            }
            rec.addProperty("status", type);
            if ("2".equals(type)) {
                rec.addProperty("complete", "100");
            }
        } else {
            return BackendServer.fail(400, "未知操作");
        }
        touch(task);
        return BackendServer.ok();
    }

    /** A reply to a record (type 1, rec_id = recID) or to the whole task (type 2, rec_id = taskID). */
    JsonObject replyAdd(BackendServer.Call call) {
        boolean onRec = "1".equals(call.param("type"));
        JsonObject task = onRec ? taskOfRec(call.param("rec_id")) : task(call.param("rec_id"));
        if (task == null) {
            return BackendServer.fail(404, "任务不存在");
        }
        if ("1".equals(s(task, "on_off"))) {
            return BackendServer.fail(400, "任务已关闭");
        }
        JsonObject reply = newReply(call, onRec ? call.param("rec_id") : "", 1);
        reply.addProperty("text", call.param("text"));
        reply.add("images", split(call.param("images")));
        JsonArray attachs = new JsonArray();
        for (JsonElement url : split(call.param("attachs"))) {
            JsonObject attach = new JsonObject();
            attach.addProperty("attName", call.param("attachs_name"));
            attach.add("attUrl", url);
            attachs.add(attach);
        }
        reply.add("attachs", attachs);
        task.getAsJsonArray("replys").add(reply);
        touch(task);
        return BackendServer.ok();
    }

    /** Its writer deletes a reply (reply_id). */
    JsonObject replyDelete(BackendServer.Call call) {
        for (JsonElement e : tasks()) {
            for (JsonElement r : e.getAsJsonObject().getAsJsonArray("replys")) {
                if (s(r.getAsJsonObject(), "replyID").equals(call.param("reply_id"))) {
                    if (!s(r.getAsJsonObject(), "userID").equals(s(call.teacher, "userID"))) {
                        return BackendServer.fail(403, "只能删除自己的回复");
                    }
                    e.getAsJsonObject().getAsJsonArray("replys").remove(r);
                    return BackendServer.ok();
                }
            }
        }
        return BackendServer.fail(404, "回复不存在");
    }

    /** A comment on a reply (recod_id), answering another comment when ref_comment_id is given. */
    JsonObject commentCreate(BackendServer.Call call) {
        for (JsonElement e : tasks()) {
            for (JsonElement r : e.getAsJsonObject().getAsJsonArray("replys")) {
                JsonObject reply = r.getAsJsonObject();
                if (s(reply, "replyID").equals(call.param("recod_id"))) {
                    JsonObject comment = new JsonObject();
                    comment.addProperty("commentID", next());
                    comment.addProperty("userID", s(call.teacher, "userID"));
                    comment.addProperty("text", call.param("text"));
                    comment.addProperty("createTime", System.currentTimeMillis());
                    for (JsonElement c : reply.getAsJsonArray("comments")) {
                        if (s(c.getAsJsonObject(), "commentID").equals(call.param("ref_comment_id"))) {
                            comment.addProperty("refUserID", s(c.getAsJsonObject(), "userID"));
                        }
                    }
                    reply.getAsJsonArray("comments").add(comment);
                    JsonObject answer = BackendServer.ok();
                    answer.add("comment", comment(comment, call.teacher));
                    return answer;
                }
            }
        }
        return BackendServer.fail(404, "回复不存在");
    }

    /** Its writer deletes a comment (rep_comment_id). */
    JsonObject commentDelete(BackendServer.Call call) {
        for (JsonElement e : tasks()) {
            for (JsonElement r : e.getAsJsonObject().getAsJsonArray("replys")) {
                for (JsonElement c : r.getAsJsonObject().getAsJsonArray("comments")) {
                    if (s(c.getAsJsonObject(), "commentID").equals(call.param("rep_comment_id"))) {
                        if (!s(c.getAsJsonObject(), "userID").equals(s(call.teacher, "userID"))) {
                            return BackendServer.fail(403, "只能删除自己的评论");
                        }
                        r.getAsJsonObject().getAsJsonArray("comments").remove(c);
                        return BackendServer.ok();
                    }
                }
            }
        }
        return BackendServer.fail(404, "评论不存在");
    }

    // ---- answers ------------------------------------------------------------------------------

    private JsonObject detail(JsonObject task, JsonArray recs, String finishTime, JsonArray images, JsonArray replys) {
        JsonArray participants = new JsonArray();
        for (JsonElement r : recs) {
            JsonObject rec = r.getAsJsonObject();
            JsonObject p = user(server.teacher(s(rec, "userID")));
            p.addProperty("name", s(p, "nick"));
            for (String field : new String[]{"recID", "complete", "status", "taskContent"}) {
                p.addProperty(field, s(rec, field));
            }
            int replies = 0;
            for (JsonElement reply : task.getAsJsonArray("replys")) {
                replies += s(reply.getAsJsonObject(), "recID").equals(s(rec, "recID")) ? 1 : 0;
            }
            p.addProperty("replyNum", String.valueOf(replies));
            participants.add(p);
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("taskID", s(task, "taskID"));
        detail.addProperty("content", s(task, "content"));
        detail.addProperty("createBy", s(server.teacher(s(task, "createBy")), "name"));
        detail.addProperty("complete", complete(recs));
        detail.addProperty("finishTime", Long.parseLong(finishTime));
        detail.addProperty("on_off", s(task, "on_off"));
        detail.add("participants", participants);
        JsonArray picture = new JsonArray();
        for (JsonElement image : images) {
            picture.add(image.getAsJsonObject().get("url"));
        }
        JsonObject answer = BackendServer.ok();
        answer.add("detail", detail);
        answer.add("files", new JsonArray());
        answer.add("picture", picture);
        answer.add("replys", replys);
        return answer;
    }

    private JsonObject reply(JsonObject reply, JsonObject viewer) {
        JsonObject cContent = new JsonObject();
        cContent.addProperty("text", s(reply, "text"));
        JsonArray allImage = new JsonArray();
        for (JsonElement url : reply.getAsJsonArray("images")) {
            JsonObject image = new JsonObject();
            image.add("url", url);
            image.add("thumbnail", url);
            allImage.add(image);
        }
        cContent.add("allImage", allImage);
        cContent.add("images", reply.getAsJsonArray("images"));
        cContent.add("attachs", reply.getAsJsonArray("attachs"));
        cContent.add("accepters", reply.getAsJsonArray("accepters"));
        JsonObject content = new JsonObject();
        content.add("ctype", reply.get("ctype"));
        content.add("cContent", cContent);
        JsonArray comments = new JsonArray();
        for (JsonElement c : reply.getAsJsonArray("comments")) {
            comments.add(comment(c.getAsJsonObject(), viewer));
        }
        JsonObject out = new JsonObject();
        out.addProperty("replyID", s(reply, "replyID"));
        out.add("createTime", reply.get("createTime"));
        out.addProperty("canDeleteReply", s(reply, "userID").equals(s(viewer, "userID")) ? 1 : 0);
        out.add("user", user(server.teacher(s(reply, "userID"))));
        out.add("content", content);
        out.add("comments", comments);
        return out;
    }

    private JsonObject comment(JsonObject comment, JsonObject viewer) {
        JsonObject out = new JsonObject();
        out.addProperty("commentID", s(comment, "commentID"));
        out.addProperty("text", s(comment, "text"));
        out.add("createTime", comment.get("createTime"));
        out.addProperty("canDeleteComment", s(comment, "userID").equals(s(viewer, "userID")) ? 1 : 0);
        out.add("user", user(server.teacher(s(comment, "userID"))));
        if (comment.has("refUserID")) {
            out.add("refUser", user(server.teacher(s(comment, "refUserID"))));
        }
        return out;
    }

    private JsonObject row(JsonObject task, String id, String type, String publisher, String completeness, int status) {
        JsonObject row = new JsonObject();
        row.addProperty("taskID", id);
        row.addProperty("type", type);
        row.addProperty("publisher", s(server.teacher(publisher), "name"));
        row.addProperty("completeness", completeness);
        row.add("updateTime", task.get("updateTime"));
        row.addProperty("status", status);
        row.addProperty("content", s(task, "content"));
        row.addProperty("campusName", s(server.campus(s(task, "campus")), "campuName"));
        return row;
    }

    private static JsonObject user(JsonObject teacher) {
        JsonObject user = new JsonObject();
        user.addProperty("userID", s(teacher, "userID"));
        user.addProperty("nick", s(teacher, "name"));
        user.addProperty("avatar", s(teacher, "avatar"));
        return user;
    }

    // ---- state ------------------------------------------------------------------------------

    /** New records for people [{userID, subContent}]; null when done, else the refusal. */
    private JsonObject addRecs(JsonObject task, JsonArray people, String parent, String finishTime, JsonArray added) {
        if (people == null || people.size() == 0 || !known(people)) {
            return BackendServer.fail(400, "请选择参与人");
        }
        for (JsonElement p : people) {
            JsonObject rec = new JsonObject();
            rec.addProperty("recID", next());
            rec.addProperty("userID", s(p.getAsJsonObject(), "userID"));
            rec.addProperty("taskContent", s(p.getAsJsonObject(), "subContent"));
            rec.addProperty("complete", "0");
            rec.addProperty("status", "0");
            rec.addProperty("parent", parent);
            rec.addProperty("finishTime", finishTime);
            rec.add("images", new JsonArray());
            task.getAsJsonArray("recs").add(rec);
            added.add(rec);
        }
        touch(task);
        return null;
    }

    private boolean known(JsonArray people) {
        for (JsonElement p : people) {
            if (server.teacher(s(p.getAsJsonObject(), "userID")) == null) {
                return false;
            }
        }
        return true;
    }

    private void dropRec(JsonObject task, JsonObject rec) {
        for (JsonElement sub : group(task, s(rec, "recID"))) {
            dropRec(task, sub.getAsJsonObject());
        }
        task.getAsJsonArray("recs").remove(rec);
    }

    private JsonObject newReply(BackendServer.Call call, String recId, int ctype) {
        JsonObject reply = new JsonObject();
        reply.addProperty("replyID", next());
        reply.addProperty("recID", recId);
        reply.addProperty("userID", s(call.teacher, "userID"));
        reply.addProperty("ctype", ctype);
        reply.addProperty("createTime", System.currentTimeMillis());
        reply.addProperty("text", "");
        reply.add("images", new JsonArray());
        reply.add("attachs", new JsonArray());
        reply.add("accepters", new JsonArray());
        reply.add("comments", new JsonArray());
        return reply;
    }

    private JsonArray tasks() {
        return server.data.getAsJsonArray("tasks");
    }

    private JsonObject task(String taskId) {
        for (JsonElement e : tasks()) {
            if (s(e.getAsJsonObject(), "taskID").equals(taskId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject ownTask(BackendServer.Call call, String taskId) {
        JsonObject task = task(taskId);
        return task != null && s(task, "createBy").equals(s(call.teacher, "userID")) ? task : null;
    }

    private JsonObject taskOfRec(String recId) {
        for (JsonElement e : tasks()) {
            if (rec(e.getAsJsonObject(), recId) != null) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject rec(JsonObject task, String recId) {
        for (JsonElement r : task.getAsJsonArray("recs")) {
            if (s(r.getAsJsonObject(), "recID").equals(recId)) {
                return r.getAsJsonObject();
            }
        }
        return null;
    }

    /** The records given together: the issuer's ("" parent) or those passed on from one record. */
    private static JsonArray group(JsonObject task, String parent) {
        JsonArray recs = new JsonArray();
        for (JsonElement r : task.getAsJsonArray("recs")) {
            if (s(r.getAsJsonObject(), "parent").equals(parent)) {
                recs.add(r);
            }
        }
        return recs;
    }

    private String publisher(JsonObject task, JsonObject rec) {
        return s(rec, "parent").isEmpty() ? s(task, "createBy") : s(rec(task, s(rec, "parent")), "userID");
    }

    /** A record's progress as the lists show it: a confirmed record is done. */
    private static String done(JsonObject rec) {
        return "2".equals(s(rec, "status")) ? "100" : s(rec, "complete");
    }

    /** The average progress of records, truncated. */
    private static String complete(JsonArray recs) {
        int sum = 0;
        for (JsonElement r : recs) {
            sum += Integer.parseInt(done(r.getAsJsonObject()));
        }
        return String.valueOf(recs.size() == 0 ? 0 : sum / recs.size());
    }

    private static void touch(JsonObject task) {
        task.addProperty("updateTime", System.currentTimeMillis());
    }

    private String next() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** The images field: a JSON list of {url, name}, or "" for none. */
    private static JsonArray urls(String images) {
        JsonArray list = parse(images);
        return list == null ? new JsonArray() : list;
    }

    private static JsonArray split(String commaList) {
        JsonArray list = new JsonArray();
        for (String item : commaList.split(",")) {
            if (!item.isEmpty()) {
                list.add(item);
            }
        }
        return list;
    }

    private static JsonArray parse(String json) {
        try {
            JsonElement element = new JsonParser().parse(json);
            return element.isJsonArray() ? element.getAsJsonArray() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String s(JsonObject object, String field) {
        return object == null || !object.has(field) || object.get(field).isJsonNull() ? "" : object.get(field).getAsString();
    }
}
