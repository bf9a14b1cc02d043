/*
 * Part of the backend replacement (see BackendServer): the work tab's routes, the banner, the
 * apply types with the head-teacher modules, and the count of approvals waiting for the teacher.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class WorkRoutes {
    private final BackendServer server;

    WorkRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.routes.put("/yxy/teacher/banner/list", this::bannerList);
        server.routes.put("/yxy/teacher/process/apply/type", this::applyType);
        server.routes.put("/yxy/teacher/process/unaudit", this::unaudit);
    }

    /** GET banner/list: the school's banners, each page under this server. */
    JsonObject bannerList(BackendServer.Call call) {
        JsonArray banners = new JsonArray();
        for (JsonElement element : server.data.getAsJsonArray("banners")) {
            JsonObject banner = element.getAsJsonObject().deepCopy();
            banner.addProperty("url", server.baseUrl() + banner.get("page").getAsString());
            banner.remove("page");
            banners.add(banner);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("banner", banners);
        return answer;
    }

    /**
     * GET process/apply/type (campus_id, type): the campus's apply processes, and the head-teacher
     * modules when the teacher heads a class of that campus.
     */
    JsonObject applyType(BackendServer.Call call) {
        if (call.teacher == null) {
            return BackendServer.fail(401, "未登录");
        }
        String campusId = call.param("campus_id");
        JsonArray processTypes = new JsonArray();
        for (JsonElement element : server.data.getAsJsonArray("processTypes")) {
            JsonObject process = element.getAsJsonObject();
            if (process.get("campus").getAsString().equals(campusId)) {
                JsonObject type = process.deepCopy();
                type.remove("campus");
                processTypes.add(type);
            }
        }
        boolean headTeacher = false;
        for (JsonElement element : server.data.getAsJsonArray("classes")) {
            JsonObject clazz = element.getAsJsonObject();
            headTeacher |= clazz.get("campus").getAsString().equals(campusId)
                    && clazz.get("headTeacher").getAsString().equals(call.teacher.get("userID").getAsString());
        }
        JsonObject answer = BackendServer.ok();
        answer.add("processTypes", processTypes);
        answer.add("classDirectorOffices", headTeacher ? server.data.getAsJsonArray("classDirectorOffices") : new JsonArray());
        return answer;
    }

    /** GET process/unaudit (campus_id): the campus's applications waiting for this teacher (ApprovalRoutes' kind 0). */
    JsonObject unaudit(BackendServer.Call call) {
        if (call.teacher == null) {
            return BackendServer.fail(401, "未登录");
        }
        int count = 0;
        for (JsonElement element : server.data.getAsJsonArray("processes")) {
            JsonObject process = element.getAsJsonObject();
            if (process.get("campusID").getAsString().equals(call.param("campus_id"))
                    && ApprovalRoutes.kindFor(process, call.teacher.get("userID").getAsString()) == 0) {
                count++;
            }
        }
        JsonObject answer = BackendServer.ok();
        answer.addProperty("count", count);
        return answer;
    }
}
