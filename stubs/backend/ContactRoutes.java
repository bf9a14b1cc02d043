/*
 * Part of the backend replacement (see BackendServer): contacts, friends, user details, school
 * groups, discussion members and the chat files of a group. State lives in BackendServer.data:
 * the seeded teachers, "customerService", "people" (users of other schools), "friendships",
 * "friendRequests", "groups", "classGroups" and "chatFiles". Every answer is computed from it and
 * the request; the pushes the real server would send follow through the IM replacement (ImServer.push).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.rong.imlib.ImServer;

class ContactRoutes {
    private final BackendServer server;

    ContactRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        ImServer.reset(); // the IM server starts afresh with the school it serves
        server.data.add("chatFiles", new JsonArray());
        for (JsonElement element : server.data.getAsJsonArray("groups")) {
            JsonObject group = element.getAsJsonObject();
            List<String> members = new ArrayList<>();
            for (JsonElement member : group.getAsJsonArray("members")) {
                members.add(member.getAsString());
            }
            ImServer.setGroupMembers(group.get("GID").getAsString(), members);
        }
        route("/yxy/teacher/friends/contact/list", this::contactList);
        route("/yxy/teacher/detail", this::detail);
        route("/yxy/teacher/friend/search", this::search);
        route("/yxy/teacher/friend/add", this::addFriend);
        route("/yxy/teacher/friend/add/handle", this::handleRequest);
        route("/yxy/teacher/friend/delete", this::deleteFriend);
        route("/yxy/teacher/new/friend/list", this::requests);
        route("/yxy/teacher/group/detail", this::groupDetail);
        route("/yxy/teacher/class/group/detail", this::classGroupDetail);
        route("/yxy/teacher/group/update", this::groupUpdate);
        route("/yxy/teacher/discussion/member/list", this::discussionMembers);
        route("/yxy/teacher/chat/file/save", this::saveChatFile);
    }

    /** Registers a route that only a signed-in teacher may call; the route gets the teacher's id. */
    private void route(String path, SignedInRoute route) {
        server.routes.put(path, call -> call.teacher == null ? BackendServer.fail(401, "请重新登录")
                : route.handle(call, call.teacher.get("userID").getAsString()));
    }

    private interface SignedInRoute {
        JsonObject handle(BackendServer.Call call, String me) throws Exception;
    }

    // ---- contacts ---------------------------------------------------------------------------

    JsonObject contactList(BackendServer.Call call, String me) {
        JsonArray colleagues = new JsonArray();
        for (JsonElement campusId : server.teacher(me).getAsJsonArray("campuses")) {
            JsonObject campus = server.campus(campusId.getAsString());
            JsonArray departments = new JsonArray();
            for (JsonElement d : server.data.getAsJsonArray("departments")) {
                JsonObject dept = d.getAsJsonObject();
                if (!dept.get("campus").getAsString().equals(campusId.getAsString())) {
                    continue;
                }
                JsonArray users = new JsonArray();
                for (JsonElement t : server.data.getAsJsonArray("teachers")) {
                    if (t.getAsJsonObject().get("dept").getAsString().equals(dept.get("deptID").getAsString())) {
                        users.add(brief(t.getAsJsonObject()));
                    }
                }
                JsonObject department = new JsonObject();
                department.add("deptName", dept.get("deptName"));
                department.add("users", users);
                departments.add(department);
            }
            JsonObject item = new JsonObject();
            item.add("campuID", campus.get("campuID"));
            item.add("campuName", campus.get("campuName"));
            item.add("users", departments);
            colleagues.add(item);
        }
        JsonArray friends = new JsonArray();
        for (String id : friendsOf(me)) {
            JsonObject friend = brief(person(id));
            friend.addProperty("relation", 0);
            friends.add(friend);
        }
        JsonArray groups = new JsonArray();
        for (JsonElement element : server.data.getAsJsonArray("groups")) {
            JsonObject g = element.getAsJsonObject();
            if (BackendServer.contains(g.getAsJsonArray("members"), me)) {
                JsonObject group = new JsonObject();
                group.add("GID", g.get("GID"));
                group.add("title", g.get("title"));
                group.addProperty("avatar", avatar(g));
                group.addProperty("groupType", g.get("groupType").getAsString());
                group.addProperty("memberCount", g.getAsJsonArray("members").size());
                group.add("campus", g.get("campus"));
                groups.add(group);
            }
        }
        JsonObject answer = BackendServer.ok();
        answer.add("colleagues", colleagues);
        answer.add("friends", friends);
        answer.add("schoolGroup", groups);
        answer.add("customerNo", brief(server.data.getAsJsonObject("customerService")));
        return answer;
    }

    /** GET detail: the profile with a card per campus (a teacher) or per school (anyone else). */
    JsonObject detail(BackendServer.Call call, String me) {
        JsonObject person = person(call.param("user_id"));
        JsonObject answer = BackendServer.ok();
        if (person == null) {
            return answer;
        }
        answer.add("user", profile(person));
        JsonArray cards = new JsonArray();
        if (person.has("campuses")) {
            for (JsonElement campusId : person.getAsJsonArray("campuses")) {
                JsonObject campus = server.campus(campusId.getAsString());
                String dept = "";
                for (JsonElement d : server.data.getAsJsonArray("departments")) {
                    JsonObject department = d.getAsJsonObject();
                    if (department.get("deptID").getAsString().equals(person.get("dept").getAsString())
                            && department.get("campus").getAsString().equals(campusId.getAsString())) {
                        dept = department.get("deptName").getAsString();
                    }
                }
                cards.add(card(campus.get("campuID").getAsString(), campus.get("campuName").getAsString(), dept, person));
            }
        } else if (person.has("school")) {
            cards.add(card("", person.get("school").getAsString(), "", person));
        }
        answer.add("cards", cards);
        answer.addProperty("isFriend", relation(me, person.get("userID").getAsString()));
        return answer;
    }

    /** GET friend/search: type 0 looks the phone number up among everyone the school knows. */
    JsonObject search(BackendServer.Call call, String me) {
        JsonObject answer = BackendServer.ok();
        for (JsonObject person : everyone()) {
            if (person.has("phone") && person.get("phone").getAsString().equals(call.param("sub_str").trim())) {
                answer.add("user", profile(person));
                answer.addProperty("isFriend", relation(me, person.get("userID").getAsString()));
            }
        }
        return answer;
    }

    // ---- friends ----------------------------------------------------------------------------

    JsonObject addFriend(BackendServer.Call call, String me) {
        for (String id : call.param("user_ids").split(",")) {
            if (person(id) == null || id.equals(me)) {
                return BackendServer.fail(404, "用户不存在");
            }
            if (friendsOf(me).contains(id)) {
                return BackendServer.fail(409, "已经是好友");
            }
        }
        for (String id : call.param("user_ids").split(",")) {
            JsonObject request = new JsonObject();
            request.addProperty("from", me);
            request.addProperty("to", id);
            request.addProperty("info", call.param("info"));
            request.addProperty("status", 0);
            request.addProperty("createTime", System.currentTimeMillis());
            server.data.getAsJsonArray("friendRequests").add(request);
            push(id, me, "addFriMsg", call.param("info"));
        }
        return BackendServer.ok();
    }

    /** GET friend/add/handle: action 1 accepts, 2 refuses the pending requests of user_ids to me. */
    JsonObject handleRequest(BackendServer.Call call, String me) {
        String action = call.param("action");
        if (!action.equals("1") && !action.equals("2")) {
            return BackendServer.fail(400, "参数错误");
        }
        int handled = 0;
        for (String id : call.param("user_ids").split(",")) {
            for (JsonElement element : server.data.getAsJsonArray("friendRequests")) {
                JsonObject request = element.getAsJsonObject();
                if (request.get("from").getAsString().equals(id) && request.get("to").getAsString().equals(me)
                        && request.get("status").getAsInt() == 0) {
                    request.addProperty("status", Integer.parseInt(action));
                    request.addProperty("checkTime", System.currentTimeMillis());
                    handled++;
                }
            }
            if (action.equals("1") && !friendsOf(me).contains(id)) {
                JsonArray pair = new JsonArray();
                pair.add(me);
                pair.add(id);
                server.data.getAsJsonArray("friendships").add(pair);
                push(id, me, "changeFriRelationMsg", "");
            }
        }
        return handled == 0 ? BackendServer.fail(404, "没有待处理的好友申请") : BackendServer.ok();
    }

    JsonObject deleteFriend(BackendServer.Call call, String me) {
        JsonArray friendships = server.data.getAsJsonArray("friendships");
        for (String id : call.param("user_ids").split(",")) {
            for (int i = friendships.size() - 1; i >= 0; i--) {
                JsonArray pair = friendships.get(i).getAsJsonArray();
                if (BackendServer.contains(pair, me) && BackendServer.contains(pair, id)) {
                    friendships.remove(i);
                    push(id, me, "changeFriRelationMsg", "");
                }
            }
        }
        return BackendServer.ok();
    }

    /** GET new/friend/list: the requests others sent me, newest first. */
    JsonObject requests(BackendServer.Call call, String me) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray("friendRequests")) {
            if (element.getAsJsonObject().get("to").getAsString().equals(me)) {
                mine.add(0, element.getAsJsonObject());
            }
        }
        JsonArray applyUsers = new JsonArray();
        for (JsonObject request : mine) {
            JsonObject item = new JsonObject();
            item.add("checkStatus", request.get("status"));
            item.addProperty("checkTime", request.has("checkTime") ? time(request.get("checkTime").getAsLong()) : "");
            item.add("applyInfo", request.get("info"));
            item.addProperty("createTime", time(request.get("createTime").getAsLong()));
            item.add("applyUser", brief(person(request.get("from").getAsString())));
            applyUsers.add(item);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("applyUsers", applyUsers);
        return answer;
    }

    // ---- groups and discussions -------------------------------------------------------------

    JsonObject groupDetail(BackendServer.Call call, String me) {
        JsonObject g = group(call.param("group_id"), me);
        if (g == null) {
            return BackendServer.fail(403, "不是该群成员");
        }
        JsonObject group = new JsonObject();
        group.add("GID", g.get("GID"));
        group.add("title", g.get("title"));
        group.addProperty("avatar", avatar(g));
        group.add("campus", g.get("campus"));
        group.addProperty("memberCount", g.getAsJsonArray("members").size());
        JsonArray members = new JsonArray();
        for (JsonElement id : g.getAsJsonArray("members")) {
            JsonObject member = brief(person(id.getAsString()));
            member.addProperty("role", 0);
            member.addProperty("roleName", "老师");
            members.add(member);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("group", group);
        answer.add("belongSchool", server.data.get("school"));
        answer.add("members", members);
        JsonObject latest = latestNotice(g.get("GID").getAsString());
        if (latest != null) {
            JsonObject notice = new JsonObject();
            notice.add("content", latest.get("content"));
            notice.add("createBy", server.teacher(latest.get("userID").getAsString()).get("name"));
            notice.add("createTime", latest.get("createDate"));
            answer.add("notice", notice);
        }
        return answer;
    }

    /** GET class/group/detail: the class group of a class, its head teacher and its parents. */
    JsonObject classGroupDetail(BackendServer.Call call, String me) {
        JsonObject g = group(call.param("group_id"), me);
        JsonElement classId = server.data.getAsJsonObject("classGroups").get(call.param("group_id"));
        if (g == null || classId == null) {
            return BackendServer.fail(403, "不是该班级群成员");
        }
        JsonObject cls = null;
        for (JsonElement element : server.data.getAsJsonArray("classes")) {
            if (element.getAsJsonObject().get("classID").getAsString().equals(classId.getAsString())) {
                cls = element.getAsJsonObject();
            }
        }
        JsonArray members = new JsonArray();
        for (JsonElement s : cls.getAsJsonArray("students")) {
            JsonObject parent = parent(s.getAsJsonObject());
            parent.addProperty("role", 2);
            parent.addProperty("roleName", "家长");
            members.add(brief(parent));
        }
        JsonObject group = new JsonObject();
        group.add("GID", g.get("GID"));
        group.add("title", g.get("title"));
        group.addProperty("avatar", avatar(g));
        group.addProperty("memberCount", g.getAsJsonArray("members").size() + members.size());
        group.add("leader", brief(server.teacher(cls.get("headTeacher").getAsString())));
        JsonObject answer = BackendServer.ok();
        answer.add("group", group);
        answer.add("belongClass", cls.get("className"));
        answer.add("belongSchool", server.data.get("school"));
        answer.add("members", members);
        JsonObject latest = latestNotice(g.get("GID").getAsString());
        answer.addProperty("notice", latest == null ? "" : latest.get("content").getAsString());
        answer.addProperty("noticeTime", latest == null ? 0 : latest.get("createDate").getAsLong());
        return answer;
    }

    JsonObject groupUpdate(BackendServer.Call call, String me) {
        JsonObject g = group(call.param("gid"), me);
        if (g == null) {
            return BackendServer.fail(403, "不是该群成员");
        }
        g.addProperty("avatar", call.param("avatar"));
        return BackendServer.ok();
    }

    JsonObject discussionMembers(BackendServer.Call call, String me) {
        JsonArray members = new JsonArray();
        for (String id : call.param("user_ids").split(",")) {
            JsonObject person = person(id);
            if (person != null) {
                members.add(brief(person));
            }
        }
        JsonObject answer = BackendServer.ok();
        answer.add("members", members);
        return answer;
    }

    /** GET chat/file/save: a picture or file sent in a chat (type 0 private, 1 group) is kept. */
    JsonObject saveChatFile(BackendServer.Call call, String me) {
        if (call.param("type").equals("1") && group(call.param("receiver"), me) == null) {
            return BackendServer.fail(403, "不是该群成员");
        }
        JsonObject file = new JsonObject();
        for (String field : new String[]{"file_url", "receiver", "type", "file_type", "file_name", "file_size", "del_after_days"}) {
            file.addProperty(field, call.param(field));
        }
        file.addProperty("userID", me);
        server.data.getAsJsonArray("chatFiles").add(file);
        return BackendServer.ok();
    }

    // ---- state helpers ----------------------------------------------------------------------

    /** Teachers, the customer service and the users of other schools. */
    private List<JsonObject> everyone() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray("teachers")) {
            all.add(element.getAsJsonObject());
        }
        for (JsonElement element : server.data.getAsJsonArray("people")) {
            all.add(element.getAsJsonObject());
        }
        all.add(server.data.getAsJsonObject("customerService"));
        return all;
    }

    /** Anyone by user id, a class's parent ("p" + student id) included; null when unknown. */
    private JsonObject person(String userId) {
        for (JsonObject person : everyone()) {
            if (person.get("userID").getAsString().equals(userId)) {
                return person;
            }
        }
        for (JsonElement c : server.data.getAsJsonArray("classes")) {
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("students")) {
                if (("p" + s.getAsJsonObject().get("studentID").getAsString()).equals(userId)) {
                    return parent(s.getAsJsonObject());
                }
            }
        }
        return null;
    }

    private static JsonObject parent(JsonObject student) {
        JsonObject parent = new JsonObject();
        parent.addProperty("userID", "p" + student.get("studentID").getAsString());
        parent.addProperty("name", student.get("name").getAsString() + "家长");
        return parent;
    }

    /** userID, nick and avatar, as the lists carry a person. */
    private static JsonObject brief(JsonObject person) {
        JsonObject brief = new JsonObject();
        brief.add("userID", person.get("userID"));
        brief.add("nick", person.get("name"));
        brief.addProperty("avatar", avatar(person));
        if (person.has("roleName")) {
            brief.add("role", person.get("role"));
            brief.add("roleName", person.get("roleName"));
        }
        return brief;
    }

    private static JsonObject profile(JsonObject person) {
        JsonObject user = new JsonObject();
        user.add("userID", person.get("userID"));
        user.add("name", person.get("name"));
        user.addProperty("phone", person.has("phone") ? person.get("phone").getAsString() : "");
        user.addProperty("avatar", avatar(person));
        user.addProperty("postion", person.has("position") ? person.get("position").getAsString() : "");
        user.addProperty("teachSubject", person.has("subject") ? person.get("subject").getAsString() : "");
        return user;
    }

    private static JsonObject card(String campusId, String campusName, String dept, JsonObject person) {
        JsonObject card = new JsonObject();
        card.addProperty("campuID", campusId);
        card.addProperty("campuName", campusName);
        card.addProperty("dept", dept);
        card.addProperty("postion", person.has("position") ? person.get("position").getAsString() : "");
        card.add("images", new JsonArray());
        return card;
    }

    private static String avatar(JsonObject o) {
        return o.has("avatar") ? o.get("avatar").getAsString() : "";
    }

    private List<String> friendsOf(String userId) {
        List<String> friends = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray("friendships")) {
            JsonArray pair = element.getAsJsonArray();
            if (BackendServer.contains(pair, userId)) {
                friends.add(pair.get(0).getAsString().equals(userId) ? pair.get(1).getAsString() : pair.get(0).getAsString());
            }
        }
        return friends;
    }

    /** 1 friends, 2 a request of mine is pending, 0 neither. */
    private int relation(String me, String other) {
        if (friendsOf(me).contains(other)) {
            return 1;
        }
        for (JsonElement element : server.data.getAsJsonArray("friendRequests")) {
            JsonObject request = element.getAsJsonObject();
            if (request.get("from").getAsString().equals(me) && request.get("to").getAsString().equals(other)
                    && request.get("status").getAsInt() == 0) {
                return 2;
            }
        }
        return 0;
    }

    private JsonObject group(String groupId, String member) {
        for (JsonElement element : server.data.getAsJsonArray("groups")) {
            JsonObject g = element.getAsJsonObject();
            if (g.get("GID").getAsString().equals(groupId) && BackendServer.contains(g.getAsJsonArray("members"), member)) {
                return g;
            }
        }
        return null;
    }

    /** The group's newest notice (kept by the notice routes under "groupNotices"), or null. */
    private JsonObject latestNotice(String groupId) {
        JsonObject latest = null;
        if (server.data.has("groupNotices")) {
            for (JsonElement element : server.data.getAsJsonArray("groupNotices")) {
                JsonObject n = element.getAsJsonObject();
                if (n.get("GID").getAsString().equals(groupId)
                        && (latest == null || n.get("createDate").getAsLong() > latest.get("createDate").getAsLong())) {
                    latest = n;
                }
            }
        }
        return latest;
    }

    /** The IM server's push of a custom message whose JSON carries content. */
    private static void push(String to, String from, String objectName, String content) {
        JsonObject json = new JsonObject();
        json.addProperty("content", content);
        ImServer.push(to, from, objectName, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
