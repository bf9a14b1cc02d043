/*
 * Part of the backend replacement (see BackendServer): school notices, group notices and class
 * votes. State lives in BackendServer.data under "notices", "noticeFiles", "groupNotices" and
 * "votes" (seeded from seed.json); every answer is computed from it and the request.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class NoticeRoutes {
    private final BackendServer server;

    NoticeRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        for (Map.Entry<String, JsonElement> file : server.data.getAsJsonObject("noticeFiles").entrySet()) {
            server.files.put(file.getKey(), file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
        }
        Map<String, BackendServer.Route> routes = server.routes;
        routes.put("/yxy/teacher/notice/list", signedIn(this::noticeList));
        routes.put("/yxy/teacher/notice/status", signedIn(this::noticeStatus));
        routes.put("/yxy/teacher/notice/detail", signedIn(this::noticeDetail));
        routes.put("/yxy/teacher/group/notice/list", signedIn(this::groupNoticeList));
        routes.put("/yxy/teacher/group/notice/create", signedIn(this::groupNoticeCreate));
        routes.put("/yxy/teacher/vote/list", signedIn(this::voteList));
        routes.put("/yxy/teacher/vote/detail", signedIn(this::voteDetail));
        routes.put("/yxy/teacher/vote/voting", signedIn(this::voting));
        routes.put("/yxy/teacher/vote/create", signedIn(this::voteCreate));
    }

    /** The app's interceptor treats "未登录" in an answer as a lost session. */
    private static BackendServer.Route signedIn(BackendServer.Route route) {
        return call -> call.teacher == null ? BackendServer.fail(401, "未登录") : route.handle(call);
    }

    private static String me(BackendServer.Call call) {
        return call.teacher.get("userID").getAsString();
    }

    // ---- school notices -----------------------------------------------------------------------

    /**
     * Tab type 0..3 (school, task, approval, system); screening 0 = unread only, 1 = all, and on
     * the approval tab 2 = to approve (type 6), 3 = copied to me (8), 4 = my applications (9).
     * start is the offset of the page, count its size; reading is the tab's unread count.
     */
    JsonObject noticeList(BackendServer.Call call) {
        String me = me(call);
        String screening = call.param("screening");
        List<JsonObject> all = new ArrayList<>();
        int unread = 0;
        for (JsonElement element : server.data.getAsJsonArray("notices")) {
            JsonObject n = element.getAsJsonObject();
            if (!n.get("tab").getAsString().equals(call.param("type")) || !BackendServer.contains(n.getAsJsonArray("to"), me)) {
                continue;
            }
            boolean read = BackendServer.contains(n.getAsJsonArray("readBy"), me);
            unread += read ? 0 : 1;
            String wanted = screening.equals("2") ? "6" : screening.equals("3") ? "8" : screening.equals("4") ? "9" : null;
            if ((screening.equals("0") && read) || (wanted != null && !wanted.equals(n.get("type").getAsString()))) {
                continue;
            }
            all.add(n);
        }
        all.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        int start = call.param("start").isEmpty() ? 0 : Integer.parseInt(call.param("start"));
        int end = Math.min(all.size(), start + Integer.parseInt(call.param("count")));
        JsonArray page = new JsonArray();
        for (JsonObject n : all.subList(Math.min(start, end), end)) {
            JsonObject item = new JsonObject();
            for (String field : new String[]{"notifyID", "type", "typeValue", "title", "content", "submitter", "dynamicContent", "createTime", "taskTime"}) {
                item.add(field, n.get(field));
            }
            item.add("campusID", n.get("campus"));
            item.add("campusName", server.campus(n.get("campus").getAsString()).get("campuName"));
            item.addProperty("readFlag", BackendServer.contains(n.getAsJsonArray("readBy"), me) ? "1" : "0");
            page.add(item);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("notices", page);
        answer.addProperty("start", String.valueOf(end));
        answer.addProperty("more", end < all.size() ? 1 : 0);
        answer.addProperty("reading", unread);
        return answer;
    }

    private JsonObject notice(BackendServer.Call call) {
        for (JsonElement element : server.data.getAsJsonArray("notices")) {
            JsonObject n = element.getAsJsonObject();
            if (n.get("notifyID").getAsString().equals(call.param("notify_id")) && BackendServer.contains(n.getAsJsonArray("to"), me(call))) {
                return n;
            }
        }
        return null;
    }

    /** Marks the notice read for the signed-in teacher. */
    JsonObject noticeStatus(BackendServer.Call call) {
        JsonObject n = notice(call);
        if (n == null) {
            return BackendServer.fail(404, "通知不存在");
        }
        if (!BackendServer.contains(n.getAsJsonArray("readBy"), me(call))) {
            n.getAsJsonArray("readBy").add(me(call));
        }
        return BackendServer.ok();
    }

    /** One notice; its files are served back under /files/. */
    JsonObject noticeDetail(BackendServer.Call call) {
        JsonObject n = notice(call);
        if (n == null) {
            return BackendServer.fail(404, "通知不存在");
        }
        JsonObject notice = new JsonObject();
        notice.add("title", n.get("title"));
        notice.add("createBy", n.get("submitter"));
        notice.add("createTime", n.get("createTime"));
        notice.add("content", n.get("content"));
        notice.add("campusName", server.campus(n.get("campus").getAsString()).get("campuName"));
        JsonArray files = new JsonArray();
        for (JsonElement key : n.getAsJsonArray("files")) {
            files.add(server.baseUrl() + "files/" + key.getAsString());
        }
        notice.add("files", files);
        JsonObject answer = BackendServer.ok();
        answer.add("notice", notice);
        return answer;
    }

    // ---- group notices ------------------------------------------------------------------------

    private JsonObject group(String groupId, String member) {
        for (JsonElement element : server.data.getAsJsonArray("groups")) {
            JsonObject g = element.getAsJsonObject();
            if (g.get("GID").getAsString().equals(groupId) && BackendServer.contains(g.getAsJsonArray("members"), member)) {
                return g;
            }
        }
        return null;
    }

    /** The group's notices, newest first. */
    JsonObject groupNoticeList(BackendServer.Call call) {
        if (group(call.param("group_id"), me(call)) == null) {
            return BackendServer.fail(403, "不是该群成员");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray("groupNotices")) {
            if (element.getAsJsonObject().get("GID").getAsString().equals(call.param("group_id"))) {
                found.add(element.getAsJsonObject());
            }
        }
        found.sort((a, b) -> Long.compare(b.get("createDate").getAsLong(), a.get("createDate").getAsLong()));
        JsonArray notices = new JsonArray();
        for (JsonObject n : found) {
            JsonObject item = new JsonObject();
            item.add("title", n.get("title"));
            item.add("content", n.get("content"));
            item.add("createDate", n.get("createDate"));
            item.add("userName", server.teacher(n.get("userID").getAsString()).get("name"));
            notices.add(item);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("notices", notices);
        return answer;
    }

    JsonObject groupNoticeCreate(BackendServer.Call call) {
        if (group(call.param("group_id"), me(call)) == null) {
            return BackendServer.fail(403, "不是该群成员");
        }
        String content = call.param("content").trim();
        if (content.length() < 15 || content.length() > 500) {
            return BackendServer.fail(400, "群公告字数为15~500");
        }
        JsonObject n = new JsonObject();
        n.addProperty("GID", call.param("group_id"));
        n.addProperty("campus", call.param("campus_id"));
        n.addProperty("title", call.param("title"));
        n.addProperty("content", content);
        n.addProperty("userID", me(call));
        n.addProperty("createDate", System.currentTimeMillis());
        server.data.getAsJsonArray("groupNotices").add(n);
        return BackendServer.ok();
    }

    // ---- class votes --------------------------------------------------------------------------

    private JsonObject vote(String voteId, String member) {
        for (JsonElement element : server.data.getAsJsonArray("votes")) {
            JsonObject v = element.getAsJsonObject();
            if (v.get("voteID").getAsString().equals(voteId) && group(v.get("GID").getAsString(), member) != null) {
                return v;
            }
        }
        return null;
    }

    /** The vote as the app reads it; the list's deadline key is by_the_time, the detail's byTheTime. */
    private JsonObject voteJson(JsonObject v, String me, boolean detail) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"voteID", "title", "isAnonymous", "createTime", "restrictsThe"}) {
            item.add(field, v.get(field));
        }
        item.add(detail ? "byTheTime" : "by_the_time", v.get("byTheTime"));
        item.addProperty("state", v.get("byTheTime").getAsLong() > System.currentTimeMillis() ? "0" : "1");
        JsonObject creator = server.teacher(v.get("userID").getAsString());
        item.add("user", voter(creator, 0));
        List<String> mine = new ArrayList<>();
        List<String> voters = new ArrayList<>();
        JsonArray options = new JsonArray();
        for (JsonElement o : v.getAsJsonArray("options")) {
            JsonObject option = o.getAsJsonObject();
            JsonArray users = new JsonArray();
            for (JsonElement b : v.getAsJsonArray("ballots")) {
                JsonObject ballot = b.getAsJsonObject();
                if (!ballot.get("optionID").equals(option.get("optionID"))) {
                    continue;
                }
                String userId = ballot.get("userID").getAsString();
                if (userId.equals(me)) {
                    mine.add(option.get("optionID").getAsString());
                }
                if (!voters.contains(userId)) {
                    voters.add(userId);
                }
                users.add(voter(server.teacher(userId), ballot.get("voteTime").getAsLong()));
            }
            JsonObject out = new JsonObject();
            out.add("optionID", option.get("optionID"));
            out.add("optionContent", option.get("optionContent"));
            out.addProperty("optionNum", users.size());
            out.addProperty("isCheck", false);
            // "0" is an anonymous vote: who chose what is not given out.
            out.add("voteUserList", "0".equals(v.get("isAnonymous").getAsString()) ? new JsonArray() : users);
            options.add(out);
        }
        item.add("options", options);
        item.addProperty("voteNum", v.getAsJsonArray("ballots").size());
        item.addProperty("voteUserNum", voters.size());
        item.addProperty("isVote", voters.contains(me) ? "0" : "1");
        item.addProperty("myVoteOption", String.join(",", mine));
        return item;
    }

    private static JsonObject voter(JsonObject teacher, long time) {
        JsonObject user = new JsonObject();
        user.add("userID", teacher.get("userID"));
        user.add("nick", teacher.get("name"));
        user.addProperty("avatar", teacher.has("avatar") ? teacher.get("avatar").getAsString() : "");
        user.addProperty("type", "1");
        user.addProperty("voteTime", time);
        return user;
    }

    /** The group's votes, newest first, by offset (start) and page size (count). */
    JsonObject voteList(BackendServer.Call call) {
        if (group(call.param("group_id"), me(call)) == null) {
            return BackendServer.fail(403, "不是该群成员");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray("votes")) {
            if (element.getAsJsonObject().get("GID").getAsString().equals(call.param("group_id"))) {
                found.add(element.getAsJsonObject());
            }
        }
        found.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        int start = call.param("start").isEmpty() ? 0 : Integer.parseInt(call.param("start"));
        int end = Math.min(found.size(), start + Integer.parseInt(call.param("count")));
        JsonArray list = new JsonArray();
        for (JsonObject v : found.subList(Math.min(start, end), end)) {
            list.add(voteJson(v, me(call), false));
        }
        JsonObject answer = BackendServer.ok();
        answer.add("list", list);
        answer.addProperty("start", String.valueOf(end));
        answer.addProperty("more", end < found.size() ? 1 : 0);
        return answer;
    }

    JsonObject voteDetail(BackendServer.Call call) {
        JsonObject v = vote(call.param("vote_id"), me(call));
        if (v == null) {
            return BackendServer.fail(404, "投票不存在");
        }
        JsonObject answer = BackendServer.ok();
        answer.add("detail", voteJson(v, me(call), true));
        return answer;
    }

    /** option_id: one id, or a comma list for a multiple-choice vote; one ballot per teacher. */
    JsonObject voting(BackendServer.Call call) {
        String me = me(call);
        JsonObject v = vote(call.param("vote_id"), me);
        if (v == null) {
            return BackendServer.fail(404, "投票不存在");
        }
        if (v.get("byTheTime").getAsLong() <= System.currentTimeMillis()) {
            return BackendServer.fail(400, "投票已截止");
        }
        for (JsonElement b : v.getAsJsonArray("ballots")) {
            if (b.getAsJsonObject().get("userID").getAsString().equals(me)) {
                return BackendServer.fail(400, "已经投过票了");
            }
        }
        List<String> chosen = new ArrayList<>(Arrays.asList(call.param("option_id").split(",")));
        List<String> known = new ArrayList<>();
        for (JsonElement o : v.getAsJsonArray("options")) {
            known.add(o.getAsJsonObject().get("optionID").getAsString());
        }
        if (chosen.isEmpty() || !known.containsAll(chosen) || chosen.size() != chosen.stream().distinct().count()
                || ("0".equals(v.get("restrictsThe").getAsString()) && chosen.size() > 1)) {
            return BackendServer.fail(400, "投票选项有误");
        }
        for (String optionId : chosen) {
            JsonObject ballot = new JsonObject();
            ballot.addProperty("userID", me);
            ballot.addProperty("optionID", optionId);
            ballot.addProperty("voteTime", System.currentTimeMillis());
            v.getAsJsonArray("ballots").add(ballot);
        }
        return BackendServer.ok();
    }

    /** options: [{optionContent, optionNo}], 2 to 12; by_the_time "yyyy-MM-dd HH:mm", later than now. */
    JsonObject voteCreate(BackendServer.Call call) throws Exception {
        if (group(call.param("group_id"), me(call)) == null) {
            return BackendServer.fail(403, "不是该群成员");
        }
        JsonArray given = new JsonParser().parse(call.param("options")).getAsJsonArray();
        long deadline = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(call.param("by_the_time")).getTime();
        if (call.param("title").trim().isEmpty() || given.size() < 2 || given.size() > 12) {
            return BackendServer.fail(400, "投票主题或选项有误");
        }
        if (deadline <= System.currentTimeMillis()) {
            return BackendServer.fail(400, "截止时间必须大于当前时间");
        }
        JsonArray votes = server.data.getAsJsonArray("votes");
        int id = 8000;
        for (JsonElement element : votes) {
            id = Math.max(id, element.getAsJsonObject().get("voteID").getAsInt());
        }
        JsonObject v = new JsonObject();
        v.addProperty("voteID", String.valueOf(id + 1));
        v.addProperty("GID", call.param("group_id"));
        v.addProperty("title", call.param("title").trim());
        v.addProperty("userID", me(call));
        v.addProperty("createTime", System.currentTimeMillis());
        v.addProperty("byTheTime", deadline);
        v.addProperty("restrictsThe", "1".equals(call.param("restricats_choose")) ? "1" : "0");
        v.addProperty("isAnonymous", "0".equals(call.param("is_anonymous")) ? "0" : "1");
        JsonArray options = new JsonArray();
        for (JsonElement o : given) {
            JsonObject option = new JsonObject();
            option.addProperty("optionID", (id + 1) + "-" + (options.size() + 1));
            option.add("optionContent", o.getAsJsonObject().get("optionContent"));
            options.add(option);
        }
        v.add("options", options);
        v.add("ballots", new JsonArray());
        votes.add(v);
        JsonObject answer = BackendServer.ok();
        answer.addProperty("voteID", String.valueOf(id + 1));
        return answer;
    }
}
