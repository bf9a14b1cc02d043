/*
 * Part of the backend replacement (see BackendServer): the class gallery's routes. Albums belong to
 * a class and keep their photos; both live in the server's state under "albums" (seed.json).
 * A teacher may change an album or a photo that he made, and the head teacher of the class may
 * change all of the class's; the answers mark everything else with isDel "1".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

class GalleryRoutes {

    private final BackendServer backend;
    private int lastId = 70000;

    GalleryRoutes(BackendServer backend) {
        this.backend = backend;
    }

    void register() {
        backend.routes.put("/yxy/teacher/album/list", this::albumList);
        backend.routes.put("/yxy/teacher/album/create", this::createAlbum);
        backend.routes.put("/yxy/teacher/album/update", this::renameAlbum);
        backend.routes.put("/yxy/teacher/album/detailList", this::photoList);
        backend.routes.put("/yxy/teacher/album/photo/del", this::deletePhotos);
        backend.routes.put("/yxy/teacher/class/photo/create", this::addPhotos);
    }

    /** GET album/list: the teacher's classes in the campus, the campus's classes by grade, and the albums of class_id. */
    JsonObject albumList(BackendServer.Call call) {
        if (call.teacher == null) {
            return BackendServer.fail(401, "请先登录");
        }
        String userId = call.teacher.get("userID").getAsString();
        synchronized (backend.data) {
            JsonArray teachClasses = new JsonArray();
            Map<String, JsonArray> grades = new LinkedHashMap<>();
            for (JsonElement element : backend.data.getAsJsonArray("classes")) {
                JsonObject c = element.getAsJsonObject();
                if (!c.get("campus").getAsString().equals(call.param("campus_id"))) {
                    continue;
                }
                JsonObject info = new JsonObject();
                info.add("classID", c.get("classID"));
                info.add("className", c.get("className"));
                if (BackendServer.contains(c.getAsJsonArray("teachers"), userId)) {
                    teachClasses.add(info);
                }
                grades.computeIfAbsent(c.get("gradeName").getAsString(), name -> new JsonArray()).add(info);
            }
            JsonArray classes = new JsonArray();
            for (Map.Entry<String, JsonArray> grade : grades.entrySet()) {
                JsonObject g = new JsonObject();
                g.addProperty("gradeName", grade.getKey());
                g.add("classInfos", grade.getValue());
                classes.add(g);
            }
            JsonArray list = new JsonArray();
            JsonArray albums = albums();
            for (int i = albums.size() - 1; i >= 0; i--) {
                JsonObject album = albums.get(i).getAsJsonObject();
                if (!album.get("classID").getAsString().equals(call.param("class_id"))) {
                    continue;
                }
                JsonArray photos = album.getAsJsonArray("photos");
                JsonObject item = new JsonObject();
                item.add("albumID", album.get("albumID"));
                item.add("albumName", album.get("albumName"));
                item.addProperty("cover", photos.size() == 0 ? "" : photos.get(photos.size() - 1).getAsJsonObject().get("fileUrl").getAsString());
                item.add("createBy", album.get("createBy"));
                item.add("createTime", album.get("createTime"));
                item.addProperty("isDel", mayChange(album, album, userId) ? "0" : "1");
                list.add(item);
            }
            JsonObject answer = BackendServer.ok();
            answer.add("teachClasses", teachClasses);
            answer.add("classes", classes);
            answer.add("list", list);
            return answer;
        }
    }

    /** GET album/create: name (1 to 12 characters) and class_id. */
    JsonObject createAlbum(BackendServer.Call call) {
        if (call.teacher == null) {
            return BackendServer.fail(401, "请先登录");
        }
        String name = call.param("name").trim();
        if (name.isEmpty() || name.length() > 12) {
            return BackendServer.fail(400, "相册名字为1到12个字");
        }
        synchronized (backend.data) {
            if (schoolClass(call.param("class_id")) == null) {
                return BackendServer.fail(404, "班级不存在");
            }
            JsonObject album = new JsonObject();
            album.addProperty("albumID", String.valueOf(++lastId));
            album.addProperty("classID", call.param("class_id"));
            album.addProperty("albumName", name);
            album.add("createBy", call.teacher.get("userID"));
            album.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            album.add("photos", new JsonArray());
            albums().add(album);
            JsonObject answer = BackendServer.ok();
            answer.add("albumID", album.get("albumID"));
            return answer;
        }
    }

    /** GET album/update: album_id and the new name. */
    JsonObject renameAlbum(BackendServer.Call call) {
        if (call.teacher == null) {
            return BackendServer.fail(401, "请先登录");
        }
        String name = call.param("name").trim();
        if (name.isEmpty() || name.length() > 12) {
            return BackendServer.fail(400, "相册名字为1到12个字");
        }
        synchronized (backend.data) {
            JsonObject album = album(call.param("album_id"));
            if (album == null) {
                return BackendServer.fail(404, "相册不存在");
            }
            if (!mayChange(album, album, call.teacher.get("userID").getAsString())) {
                return BackendServer.fail(403, "您没有权限修改相册名称");
            }
            album.addProperty("albumName", name);
            return BackendServer.ok();
        }
    }

    /** GET album/detailList: album_id, start (the cursor, "" for the first page) and count; newest first. */
    JsonObject photoList(BackendServer.Call call) {
        if (call.teacher == null) {
            return BackendServer.fail(401, "请先登录");
        }
        synchronized (backend.data) {
            JsonObject album = album(call.param("album_id"));
            if (album == null) {
                return BackendServer.fail(404, "相册不存在");
            }
            JsonArray photos = album.getAsJsonArray("photos");
            int start = call.param("start").isEmpty() ? 0 : Integer.parseInt(call.param("start"));
            int end = (int) Math.min(photos.size(), start + Long.parseLong(call.param("count")));
            JsonArray list = new JsonArray();
            for (int i = start; i < end; i++) {
                JsonObject photo = photos.get(photos.size() - 1 - i).getAsJsonObject().deepCopy();
                photo.addProperty("isDel", mayChange(album, photo, call.teacher.get("userID").getAsString()) ? "0" : "1");
                list.add(photo);
            }
            JsonObject answer = BackendServer.ok();
            answer.add("list", list);
            answer.addProperty("more", end < photos.size() ? 1 : 0);
            answer.addProperty("start", String.valueOf(end));
            return answer;
        }
    }

    /** POST album/photo/del: album_id and file_id, a comma list; photos the teacher may not change stay. */
    JsonObject deletePhotos(BackendServer.Call call) {
        if (call.teacher == null) {
            return BackendServer.fail(401, "请先登录");
        }
        synchronized (backend.data) {
            JsonObject album = album(call.param("album_id"));
            if (album == null) {
                return BackendServer.fail(404, "相册不存在");
            }
            List<String> ids = Arrays.asList(call.param("file_id").split(","));
            JsonArray kept = new JsonArray();
            for (JsonElement element : album.getAsJsonArray("photos")) {
                JsonObject photo = element.getAsJsonObject();
                if (!ids.contains(photo.get("fileID").getAsString())
                        || !mayChange(album, photo, call.teacher.get("userID").getAsString())) {
                    kept.add(photo);
                }
            }
            album.add("photos", kept);
            return BackendServer.ok();
        }
    }

    /**
     * GET class/photo/create: images (the comma list of picture URLs, gzipped and URL-safe Base64
     * encoded as the app sends it), file_size (a comma list), class_id and album_id.
     */
    JsonObject addPhotos(BackendServer.Call call) throws Exception {
        if (call.teacher == null) {
            return BackendServer.fail(401, "请先登录");
        }
        String[] urls = unzip(call.param("images")).split(",");
        String[] sizes = call.param("file_size").split(",");
        if (urls[0].isEmpty() || urls.length != sizes.length) {
            return BackendServer.fail(400, "没有照片");
        }
        synchronized (backend.data) {
            JsonObject album = album(call.param("album_id"));
            if (album == null || !album.get("classID").getAsString().equals(call.param("class_id"))) {
                return BackendServer.fail(404, "相册不存在");
            }
            for (int i = 0; i < urls.length; i++) {
                JsonObject photo = new JsonObject();
                photo.addProperty("fileID", String.valueOf(++lastId));
                photo.addProperty("fileUrl", urls[i]);
                photo.addProperty("thumbnail", urls[i]);
                photo.addProperty("fileSize", sizes[i]);
                photo.addProperty("uploadTime", System.currentTimeMillis());
                photo.add("createBy", call.teacher.get("userID"));
                album.getAsJsonArray("photos").add(photo);
            }
            return BackendServer.ok();
        }
    }

    // ---- state helpers ----------------------------------------------------------------------

    private JsonArray albums() {
        if (!backend.data.has("albums")) {
            backend.data.add("albums", new JsonArray());
        }
        return backend.data.getAsJsonArray("albums");
    }

    private JsonObject album(String albumId) {
        for (JsonElement element : albums()) {
            if (element.getAsJsonObject().get("albumID").getAsString().equals(albumId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject schoolClass(String classId) {
        for (JsonElement element : backend.data.getAsJsonArray("classes")) {
            if (element.getAsJsonObject().get("classID").getAsString().equals(classId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The maker of the album or photo, or the head teacher of the album's class. */
    private boolean mayChange(JsonObject album, JsonObject madeBy, String userId) {
        JsonObject schoolClass = schoolClass(album.get("classID").getAsString());
        return madeBy.get("createBy").getAsString().equals(userId)
                || schoolClass != null && schoolClass.get("headTeacher").getAsString().equals(userId);
    }

    private static String unzip(String images) throws Exception {
        if (images.isEmpty()) {
            return "";
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getUrlDecoder().decode(images)))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
