/*
 * Part of the backend replacement (see BackendServer): the campus circle (dynamic/*) and the
 * teachers' cloud photos (cloud/photo/*). Posts, comments, likes, covers and cloud photos are
 * kept in memory; every answer is computed from them for the signed-in teacher.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.rong.imlib.ImServer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps each circle and cloud-photo path to a handler in register, and every handler is
 * synchronized on this object because all of them share the same in-memory lists and the one
 * nextId counter, which numbers posts, comments and photos alike. Posts hold only comment ids and
 * liker ids, and view, commentView, content and user rebuild the client's JSON from them on each
 * request. A deleted comment stays in the comments map, flagged and dropped from its post, so
 * messages can still report it with isDel set. Likes and comments push a dynamicNotifyMsg through
 * ImServer unless the teacher to be told is the one acting.
 */
class CircleRoutes {
    private final BackendServer server;
    /** Posts, newest last: id, campus, userID, createTime, text, images[], comments[], likes[]. */
    private final List<JsonObject> dynamics = new ArrayList<>();
    /** Every comment ever made, by id: id, dynamicID, userID, text, createTime, ref, deleted. */
    private final Map<Long, JsonObject> comments = new HashMap<>();
    /** Likes as they happened: dynamicID, userID, time. */
    private final List<JsonObject> likes = new ArrayList<>();
    /** Cover picture URL by userID. */
    private final Map<String, String> covers = new HashMap<>();
    /** Cloud photos by "userID/campus", newest last. */
    private final Map<String, List<JsonObject>> photos = new HashMap<>();
    private long nextId = 1;

    CircleRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        String p = "/yxy/teacher/";
        server.routes.put(p + "dynamic/list", c -> list(c, null));
        server.routes.put(p + "dynamic/personal/list", c -> list(c, c.param("target_user_id")));
        server.routes.put(p + "dynamic/detail", this::detail);
        server.routes.put(p + "dynamic/create", this::create);
        server.routes.put(p + "dynamic/delete", this::delete);
        server.routes.put(p + "dynamic/like", this::like);
        server.routes.put(p + "dynamic/comment/create", this::comment);
        server.routes.put(p + "dynamic/comment/delete", this::deleteComment);
        server.routes.put(p + "dynamic/cover/update", this::cover);
        server.routes.put(p + "dynamic/message/list", this::messages);
        server.routes.put(p + "cloud/photo/list", this::photoList);
        server.routes.put(p + "cloud/photo/upload", this::photoUpload);
    }

    private static String me(BackendServer.Call call) {
        return call.teacher.get("userID").getAsString();
    }

    private synchronized JsonObject list(BackendServer.Call call, String owner) {
        if (call.teacher == null) {
            return BackendServer.fail(401, "请先登录");
        }
        long before = call.param("start").isEmpty() || "0".equals(call.param("start")) ? Long.MAX_VALUE : Long.parseLong(call.param("start"));
        int count = Integer.parseInt(call.param("count"));
        JsonArray page = new JsonArray();
        boolean more = false;
        for (int i = dynamics.size() - 1; i >= 0; i--) {
            JsonObject d = dynamics.get(i);
            if (!d.get("campus").getAsString().equals(call.param("campus_id")) || d.get("id").getAsLong() >= before
                    || owner != null && !owner.equals(d.get("userID").getAsString())) {
                continue;
            }
            if (page.size() == count) {
                more = true;
                break;
            }
            page.add(view(d, me(call)));
        }
        JsonObject answer = BackendServer.ok();
        answer.add("dynamics", page);
        answer.addProperty("more", more ? 1 : 0);
        answer.addProperty("start", page.size() == 0 ? call.param("start") : page.get(page.size() - 1).getAsJsonObject().get("dynamicID").getAsString());
        String coverOf = owner == null ? me(call) : owner;
        answer.addProperty("wallPaperCus", covers.getOrDefault(coverOf, ""));
        if (owner != null) {
            answer.add("user", user(owner));
        }
        return answer;
    }

    private synchronized JsonObject detail(BackendServer.Call call) {
        JsonObject d = find(call.param("dynamic_id"));
        if (d == null) {
            return BackendServer.fail(404, "动态已删除");
        }
        JsonObject answer = BackendServer.ok();
        answer.add("dynamic", view(d, me(call)));
        return answer;
    }

    private synchronized JsonObject create(BackendServer.Call call) {
        JsonArray images = new JsonArray();
        if (!call.param("images").isEmpty()) {
            for (JsonElement item : new Gson().fromJson(call.param("images"), JsonArray.class)) {
                images.add(item.getAsJsonObject().get("fileUrl").getAsString());
            }
        }
        if (call.param("text").trim().isEmpty() && images.size() == 0) {
            return BackendServer.fail(1002, "请输入内容。");
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", nextId++);
        d.addProperty("campus", call.param("campus_id"));
        d.addProperty("userID", me(call));
        d.addProperty("createTime", System.currentTimeMillis());
        d.addProperty("text", call.param("text"));
        d.add("images", images);
        d.add("comments", new JsonArray());
        d.add("likes", new JsonArray());
        dynamics.add(d);
        return BackendServer.ok();
    }

    private synchronized JsonObject delete(BackendServer.Call call) {
        JsonObject d = find(call.param("dynamic_id"));
        if (d == null || !d.get("userID").getAsString().equals(me(call))) {
            return BackendServer.fail(403, "不能删除此动态");
        }
        dynamics.remove(d);
        return BackendServer.ok();
    }

    private synchronized JsonObject like(BackendServer.Call call) {
        JsonObject d = find(call.param("dynamic_id"));
        if (d == null) {
            return BackendServer.fail(404, "动态已删除");
        }
        JsonArray users = d.getAsJsonArray("likes");
        users.remove(new com.google.gson.JsonPrimitive(me(call)));
        if ("1".equals(call.param("flag"))) {
            users.add(me(call));
            JsonObject like = new JsonObject();
            like.addProperty("dynamicID", d.get("id").getAsLong());
            like.addProperty("userID", me(call));
            like.addProperty("time", System.currentTimeMillis());
            likes.add(like);
            notify(d.get("userID").getAsString(), me(call), d);
        }
        return BackendServer.ok();
    }

    private synchronized JsonObject comment(BackendServer.Call call) {
        JsonObject d = find(call.param("dynamic_id"));
        if (d == null) {
            return BackendServer.fail(404, "动态已删除");
        }
        if (call.param("text").trim().isEmpty()) {
            return BackendServer.fail(1002, "评论内容不能为空");
        }
        JsonObject ref = call.param("ref_comment_id").isEmpty() ? null : comments.get(Long.parseLong(call.param("ref_comment_id")));
        if (!call.param("ref_comment_id").isEmpty() && (ref == null || ref.has("deleted"))) {
            return BackendServer.fail(404, "评论已删除");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId++);
        c.addProperty("dynamicID", d.get("id").getAsLong());
        c.addProperty("userID", me(call));
        c.addProperty("text", call.param("text"));
        c.addProperty("createTime", System.currentTimeMillis());
        if (ref != null) {
            c.addProperty("ref", ref.get("id").getAsLong());
        }
        comments.put(c.get("id").getAsLong(), c);
        d.getAsJsonArray("comments").add(c.get("id"));
        notify((ref != null ? ref : d).get("userID").getAsString(), me(call), d);
        JsonObject answer = BackendServer.ok();
        answer.add("comment", commentView(c, d, me(call)));
        return answer;
    }

    private synchronized JsonObject deleteComment(BackendServer.Call call) {
        JsonObject c = call.param("comment_id").matches("\\d+") ? comments.get(Long.parseLong(call.param("comment_id"))) : null;
        JsonObject d = c == null ? null : find(c.get("dynamicID").getAsString());
        if (d == null || c.has("deleted") || !canDelete(c, d, me(call))) {
            return BackendServer.fail(403, "不能删除此评论");
        }
        c.addProperty("deleted", 1);
        d.getAsJsonArray("comments").remove(c.get("id"));
        return BackendServer.ok();
    }

    private synchronized JsonObject cover(BackendServer.Call call) {
        covers.put(me(call), call.param("wall_paper_cus"));
        return BackendServer.ok();
    }

    /** Comments and likes by others on my posts, and replies to my comments, newest first. */
    private synchronized JsonObject messages(BackendServer.Call call) {
        String me = me(call);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : comments.values()) {
            JsonObject d = find(c.get("dynamicID").getAsString());
            JsonObject ref = c.has("ref") ? comments.get(c.get("ref").getAsLong()) : null;
            boolean toMe = ref != null ? ref.get("userID").getAsString().equals(me) : d != null && d.get("userID").getAsString().equals(me);
            if (d != null && toMe && !c.get("userID").getAsString().equals(me)) {
                found.add(recovery(d, c.get("userID").getAsString(), c.get("createTime").getAsLong(), 1, c.get("text").getAsString(), c.has("deleted")));
            }
        }
        for (JsonObject like : likes) {
            JsonObject d = find(like.get("dynamicID").getAsString());
            if (d != null && d.get("userID").getAsString().equals(me) && !like.get("userID").getAsString().equals(me)) {
                found.add(recovery(d, like.get("userID").getAsString(), like.get("time").getAsLong(), 2, "", false));
            }
        }
        found.sort((a, b) -> Long.compare(b.get("recoveryTime").getAsLong(), a.get("recoveryTime").getAsLong()));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        JsonObject answer = BackendServer.ok();
        answer.add("recoverys", list);
        return answer;
    }

    private synchronized JsonObject photoList(BackendServer.Call call) {
        List<JsonObject> mine = photos.getOrDefault(me(call) + "/" + call.param("campus_id"), new ArrayList<>());
        int from = call.param("start").isEmpty() ? 0 : Integer.parseInt(call.param("start"));
        int count = Integer.parseInt(call.param("count"));
        JsonArray list = new JsonArray();
        for (int i = mine.size() - 1 - from; i >= 0 && list.size() < count; i--) {
            list.add(mine.get(i));
        }
        JsonObject answer = BackendServer.ok();
        answer.add("list", list);
        answer.addProperty("start", String.valueOf(from + list.size()));
        answer.addProperty("more", from + list.size() < mine.size() ? 1 : 0);
        return answer;
    }

    private synchronized JsonObject photoUpload(BackendServer.Call call) {
        List<JsonObject> mine = photos.computeIfAbsent(me(call) + "/" + call.param("campus_id"), k -> new ArrayList<>());
        for (JsonElement element : new Gson().fromJson(call.param("value"), JsonArray.class)) {
            JsonObject item = element.getAsJsonObject();
            JsonObject photo = new JsonObject();
            photo.addProperty("fileID", String.valueOf(nextId++));
            photo.addProperty("uploadTime", System.currentTimeMillis());
            photo.add("fileUrl", item.get("fileUrl"));
            photo.add("thumbnail", item.get("fileUrl"));
            photo.add("md5", item.get("md5"));
            mine.add(photo);
        }
        return BackendServer.ok();
    }

    /** The circle push that tells a teacher of a new comment or like for them. */
    private static void notify(String to, String from, JsonObject d) {
        if (!to.equals(from)) {
            JsonObject json = new JsonObject();
            json.addProperty("content", "{\"dynamicID\":" + d.get("id").getAsLong() + "}");
            ImServer.push(to, from, "dynamicNotifyMsg", json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- views ------------------------------------------------------------------------------

    private JsonObject find(String dynamicId) {
        for (JsonObject d : dynamics) {
            if (d.get("id").getAsString().equals(dynamicId)) {
                return d;
            }
        }
        return null;
    }

    private static boolean canDelete(JsonObject c, JsonObject d, String me) {
        return c.get("userID").getAsString().equals(me) || d.get("userID").getAsString().equals(me);
    }

    private JsonObject user(String userId) {
        JsonObject t = server.teacher(userId);
        JsonObject user = new JsonObject();
        user.addProperty("userID", userId);
        user.addProperty("nick", t == null ? "" : t.get("name").getAsString());
        user.addProperty("avatar", t != null && t.has("avatar") ? t.get("avatar").getAsString() : "");
        return user;
    }

    private JsonObject content(JsonObject d) {
        JsonObject cContent = new JsonObject();
        cContent.add("text", d.get("text"));
        cContent.add("images", d.get("images"));
        JsonArray all = new JsonArray();
        for (JsonElement url : d.getAsJsonArray("images")) {
            JsonObject image = new JsonObject();
            image.add("url", url);
            image.add("thumbnail", url);
            all.add(image);
        }
        cContent.add("allImage", all);
        cContent.addProperty("isOriginal", 1);
        JsonObject content = new JsonObject();
        content.addProperty("ctype", d.getAsJsonArray("images").size() == 0 ? 1 : 2);
        content.add("cContent", cContent);
        return content;
    }

    private JsonObject commentView(JsonObject c, JsonObject d, String me) {
        JsonObject view = new JsonObject();
        view.add("commentID", c.get("id"));
        view.add("text", c.get("text"));
        view.add("createTime", c.get("createTime"));
        view.addProperty("canDeleteComment", canDelete(c, d, me) ? 1 : 0);
        view.add("user", user(c.get("userID").getAsString()));
        if (c.has("ref")) {
            view.add("refUser", user(comments.get(c.get("ref").getAsLong()).get("userID").getAsString()));
        }
        return view;
    }

    /** A post as the teacher me sees it. */
    private JsonObject view(JsonObject d, String me) {
        JsonObject view = new JsonObject();
        view.add("dynamicID", d.get("id"));
        view.add("createTime", d.get("createTime"));
        view.add("user", user(d.get("userID").getAsString()));
        view.add("content", content(d));
        JsonArray commentViews = new JsonArray();
        boolean commented = false;
        for (JsonElement id : d.getAsJsonArray("comments")) {
            JsonObject c = comments.get(id.getAsLong());
            commentViews.add(commentView(c, d, me));
            commented |= c.get("userID").getAsString().equals(me);
        }
        view.add("comments", commentViews);
        JsonArray likeUsers = new JsonArray();
        for (JsonElement id : d.getAsJsonArray("likes")) {
            likeUsers.add(user(id.getAsString()));
        }
        view.add("likeUsers", likeUsers);
        view.addProperty("likeCount", likeUsers.size());
        view.addProperty("commentCount", commentViews.size());
        view.addProperty("isLike", BackendServer.contains(d.getAsJsonArray("likes"), me) ? 1 : 0);
        view.addProperty("isComments", commented ? 1 : 0);
        view.addProperty("canDeleteDynamic", d.get("userID").getAsString().equals(me) ? 1 : 0);
        return view;
    }

    private JsonObject recovery(JsonObject d, String from, long time, int ctype, String text, boolean deleted) {
        JsonObject content = new JsonObject();
        content.addProperty("ctype", ctype);
        content.addProperty("rContent", text);
        JsonObject cContent = new JsonObject();
        cContent.add("text", d.get("text"));
        cContent.add("images", d.get("images"));
        content.add("cContent", cContent);
        JsonObject recovery = new JsonObject();
        recovery.addProperty("dynamicID", d.get("id").getAsString());
        recovery.addProperty("isDel", deleted ? 1 : 0);
        recovery.addProperty("recoveryTime", time);
        recovery.add("user", user(from));
        recovery.add("content", content);
        return recovery;
    }
}
