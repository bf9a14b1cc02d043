/*
 * Stands in for the school's API server (Apis.baseUrl) and the picture upload service: a small
 * HTTP server on loopback that keeps its state in memory, seeded from seed.json beside this file.
 * Every answer is computed from that state and the request, in the status/code/msg envelope that
 * ApiRequests checks (status 1 = success). The app is pointed at it with the system property
 * Apis.BASE_URL_PROPERTY ("schooloa.server").
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {

    /** A request as the routes see it: query and form fields together, and the signed-in teacher. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final JsonObject teacher;

        Call(String method, String path, Map<String, String> params, JsonObject teacher) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.teacher = teacher;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    public interface Route {
        JsonObject handle(Call call) throws Exception;
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final String uploadSecret = UUID.randomUUID().toString();
    /** The seeded school, changed by the requests. */
    final JsonObject data;
    /** Session key (_key) -> userID. */
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    final Map<String, Route> routes = new HashMap<>();
    /** Uploaded files by key, served back under /files/. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        routes.put("/yxy/teacher/login", this::login);
        new NoticeRoutes(this).register();
        new ContactRoutes(this).register();
        new WorkRoutes(this).register();
        new MeRoutes(this).register();
        new HeadTeacherRoutes(this).register();
        new ApprovalRoutes(this).register();
        new HomeworkRoutes(this).register();
        new GalleryRoutes(this).register();
        new CircleRoutes(this).register();
        new TaskRoutes(this).register();
    }

    /** Starts a server on loopback; port 0 picks a free one. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL to give the app, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            if (path.startsWith("/files/")) {
                byte[] file = files.get(URLDecoder.decode(path.substring("/files/".length()), StandardCharsets.UTF_8));
                exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    if (file != null) {
                        out.write(file);
                    }
                }
                return;
            }
            if (type != null && type.startsWith("multipart/form-data")) {
                upload(exchange, type, body);
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(exchange, 404, "{\"status\":0,\"code\":404,\"msg\":\"not found\"}");
                return;
            }
            String userId = sessions.get(params.getOrDefault("_key", ""));
            answer = route.handle(new Call(exchange.getRequestMethod(), path, params, userId == null ? null : teacher(userId)));
        } catch (Exception e) {
            answer = fail(500, String.valueOf(e));
        }
        send(exchange, 200, gson.toJson(answer));
    }

    // ---- routes -----------------------------------------------------------------------------

    /** POST /yxy/teacher/login: login_name and auth_str checked against the seeded teachers. */
    JsonObject login(Call call) {
        JsonObject teacher = null;
        for (JsonElement element : data.getAsJsonArray("teachers")) {
            JsonObject t = element.getAsJsonObject();
            if (t.get("loginName").getAsString().equals(call.param("login_name"))) {
                teacher = t;
            }
        }
        if (teacher == null || !teacher.get("password").getAsString().equals(call.param("auth_str"))) {
            return fail(1001, "用户名或密码错误");
        }
        String userId = teacher.get("userID").getAsString();
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, userId);

        JsonObject answer = ok();
        answer.addProperty("_key", key);
        answer.addProperty("token", imToken(userId));
        answer.addProperty("uptoken", uploadToken());
        answer.addProperty("qiniuDownLoadURL", baseUrl() + "files");
        JsonObject user = new JsonObject();
        for (String field : new String[]{"userID", "name", "phone", "subject", "num", "position", "loginName"}) {
            user.add(field, teacher.get(field));
        }
        user.addProperty("avatar", teacher.has("avatar") ? teacher.get("avatar").getAsString() : "");
        user.addProperty("qrCard", MeRoutes.qrCard(userId));
        user.addProperty("campusId", teacher.get("campus").getAsString());
        answer.add("user", user);
        answer.add("defaultCampus", campus(teacher.get("campus").getAsString()));
        JsonArray campuses = new JsonArray();
        for (JsonElement id : teacher.getAsJsonArray("campuses")) {
            campuses.add(campus(id.getAsString()));
        }
        answer.add("campus", campuses);
        answer.addProperty("moreCampus", campuses.size() > 1 ? 1 : 0);
        JsonArray groups = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("groups")) {
            JsonObject g = element.getAsJsonObject();
            if (contains(g.getAsJsonArray("members"), userId)) {
                JsonObject group = new JsonObject();
                group.add("GID", g.get("GID"));
                group.add("title", g.get("title"));
                group.add("campus", g.get("campus"));
                group.addProperty("avatar", "");
                group.add("groupType", g.get("groupType"));
                group.addProperty("memberCount", g.getAsJsonArray("members").size());
                groups.add(group);
            }
        }
        answer.add("schoolGroup", groups);
        return answer;
    }

    /**
     * The upload service's form upload (fields token, key, file): a token this server signed is
     * taken, the bytes are kept under the key and the answer names the key, as the upload SDK reads it.
     */
    void upload(HttpExchange exchange, String type, byte[] body) throws IOException {
        Map<String, byte[]> parts = parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        String[] token3 = token.split(":");
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        // The token is accepted once its signature matches, and the policy's deadline and scope
        // are never read; the real upload service also rejects a token whose deadline has passed.
        if (token3.length != 3 || !sign(token3[2]).equals(token3[1]) || !parts.containsKey("file")) {
            send(exchange, 401, "{\"error\":\"bad token\"}");
            return;
        }
        // With no key field, this stub stores the bytes under a random UUID. The real upload
        // service, given no key and no save-key rule in the policy, names the file by its content
        // hash instead.
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : UUID.randomUUID().toString();
        files.put(key, parts.get("file"));
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        // This hash is the hex of Java's Arrays.hashCode over the bytes, not the content hash
        // (etag) the real upload service returns. So it will not match a hash the upload SDK
        // computes from the same file.
        answer.addProperty("hash", Integer.toHexString(java.util.Arrays.hashCode(parts.get("file"))));
        send(exchange, 200, gson.toJson(answer));
    }

    static Map<String, byte[]> parseMultipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    // ---- state helpers ----------------------------------------------------------------------

    JsonObject teacher(String userId) {
        for (JsonElement element : data.getAsJsonArray("teachers")) {
            if (element.getAsJsonObject().get("userID").getAsString().equals(userId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject campus(String campusId) {
        for (JsonElement element : data.getAsJsonArray("campuses")) {
            if (element.getAsJsonObject().get("campuID").getAsString().equals(campusId)) {
                return element.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** The IM token names the IM user; the in-process IM replacement reads it back. */
    static String imToken(String userId) {
        return "rong:" + userId;
    }

    /** An upload token in the form the upload SDK parses: access key, signature, encoded policy. */
    String uploadToken() {
        String policy = "{\"scope\":\"schooloa\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 24 * 3600) + "}";
        String encoded = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        return "schooloa:" + sign(encoded) + ":" + encoded;
    }

    String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(uploadSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("code", 0);
        answer.addProperty("msg", "");
        answer.addProperty("ts", System.currentTimeMillis());
        return answer;
    }

    static JsonObject fail(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.addProperty("ts", System.currentTimeMillis());
        return answer;
    }

    // ---- HTTP plumbing ----------------------------------------------------------------------

    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
