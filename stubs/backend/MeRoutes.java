/*
 * Part of the backend replacement (see BackendServer): the teacher's own settings, the password,
 * the avatar, privacy (add-friend switch, default campus, campus cards), the version check, and
 * the QR card the login hands out.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import javax.imageio.ImageIO;

class MeRoutes {
    private final BackendServer server;

    MeRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.routes.put("/yxy/teacher/pwd/change", this::changePassword);
        server.routes.put("/yxy/teacher/avatar/edit", this::editAvatar);
        server.routes.put("/yxy/teacher/privacy/preview", this::privacyPreview);
        server.routes.put("/yxy/teacher/privacy/edit", this::privacyEdit);
        server.routes.put("/yxy/teacher/privacy/card", this::privacyCard);
        server.routes.put("/yxy/teacher/sys/version/check", this::versionCheck);
        JsonObject release = server.data.getAsJsonObject("release");
        server.files.put(release.get("file").getAsString(), ("schooloa " + release.get("version").getAsString()).getBytes(StandardCharsets.UTF_8));
    }

    /** The teacher's QR card: a PNG of the code that names the user ({"userID":...}), in Base64. */
    static String qrCard(String userId) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode("{\"userID\":\"" + userId + "\"}", BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** POST pwd/change (old, new): the old password must match; the session gets a new key. */
    JsonObject changePassword(BackendServer.Call call) {
        if (call.teacher == null) {
            return BackendServer.fail(401, "未登录");
        }
        if (!call.teacher.get("password").getAsString().equals(call.param("old"))) {
            return BackendServer.fail(1002, "原密码错误");
        }
        call.teacher.addProperty("password", call.param("new"));
        String newKey = UUID.randomUUID().toString().replace("-", "");
        server.sessions.remove(call.param("_key"));
        server.sessions.put(newKey, call.teacher.get("userID").getAsString());
        JsonObject answer = BackendServer.ok();
        answer.addProperty("newkey", newKey);
        return answer;
    }

    /** GET avatar/edit (avatar): the teacher's new avatar URL. */
    JsonObject editAvatar(BackendServer.Call call) {
        if (call.teacher == null) {
            return BackendServer.fail(401, "未登录");
        }
        call.teacher.addProperty("avatar", call.param("avatar"));
        return BackendServer.ok();
    }

    /** GET privacy/preview: the add-friend switch, the campuses shown on the card, the default campus. */
    JsonObject privacyPreview(BackendServer.Call call) {
        if (call.teacher == null) {
            return BackendServer.fail(401, "未登录");
        }
        JsonArray shown = new JsonArray();
        for (JsonElement element : cards(call.teacher)) {
            if ("1".equals(element.getAsJsonObject().get("status").getAsString())) {
                JsonObject card = element.getAsJsonObject().deepCopy();
                card.remove("status");
                shown.add(card);
            }
        }
        JsonObject answer = BackendServer.ok();
        answer.addProperty("makeFriend", call.teacher.has("makeFriend") ? call.teacher.get("makeFriend").getAsString() : "1");
        answer.add("campusCard", shown);
        answer.add("defaultCampus", campusRef(call.teacher.get("campus").getAsString()));
        return answer;
    }

    /** GET privacy/edit (type, submit_value, submit_key): 0 add-friend, 1 default campus, 2 a campus card. */
    JsonObject privacyEdit(BackendServer.Call call) {
        if (call.teacher == null) {
            return BackendServer.fail(401, "未登录");
        }
        String value = call.param("submit_value");
        switch (call.param("type")) {
            case "0":
                call.teacher.addProperty("makeFriend", value);
                return BackendServer.ok();
            case "1":
                if (!BackendServer.contains(call.teacher.getAsJsonArray("campuses"), value)) {
                    return BackendServer.fail(1003, "校区不存在");
                }
                call.teacher.addProperty("campus", value);
                return BackendServer.ok();
            case "2":
                for (JsonElement element : cards(call.teacher)) {
                    if (element.getAsJsonObject().get("campusID").getAsString().equals(call.param("submit_key"))) {
                        element.getAsJsonObject().addProperty("status", value);
                        return BackendServer.ok();
                    }
                }
                return BackendServer.fail(1003, "校区不存在");
            default:
                return BackendServer.fail(1004, "参数错误");
        }
    }

    /** GET privacy/card: each of the teacher's campuses and whether its card is shown. */
    JsonObject privacyCard(BackendServer.Call call) {
        if (call.teacher == null) {
            return BackendServer.fail(401, "未登录");
        }
        JsonObject answer = BackendServer.ok();
        answer.add("campus", cards(call.teacher).deepCopy());
        return answer;
    }

    /**
     * GET sys/version/check: compares the app_version the app sends with the latest release;
     * updateType 0 up to date, 1 a newer version, 2 a forced one (below the lowest supported).
     */
    JsonObject versionCheck(BackendServer.Call call) {
        JsonObject release = server.data.getAsJsonObject("release");
        String version = call.param("app_version");
        int updateType = compare(version, release.get("minVersion").getAsString()) < 0 ? 2
                : compare(version, release.get("version").getAsString()) < 0 ? 1 : 0;
        JsonObject answer = BackendServer.ok();
        answer.addProperty("updateType", updateType);
        answer.addProperty("newVersion", release.get("version").getAsString());
        answer.addProperty("message", release.get("message").getAsString());
        answer.addProperty("address", server.baseUrl() + "files/" + release.get("file").getAsString());
        return answer;
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /** The teacher's campus cards, made on first use with every card shown. */
    private JsonArray cards(JsonObject teacher) {
        if (!teacher.has("campusCards")) {
            JsonArray cards = new JsonArray();
            for (JsonElement id : teacher.getAsJsonArray("campuses")) {
                JsonObject card = campusRef(id.getAsString());
                card.addProperty("status", "1");
                cards.add(card);
            }
            teacher.add("campusCards", cards);
        }
        return teacher.getAsJsonArray("campusCards");
    }

    private JsonObject campusRef(String campusId) {
        JsonObject campus = server.campus(campusId);
        JsonObject ref = new JsonObject();
        ref.addProperty("campusID", campusId);
        ref.addProperty("campusName", campus.get("campuName").getAsString());
        return ref;
    }
}
