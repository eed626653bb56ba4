/*
 * Stand-in for the app's API server (the real one can't be had here): a small HTTP server on this
 * machine's loopback, serving only the endpoints the app calls, from state kept in memory and
 * seeded from the data files in stubs/server/seed/. Paths are those of res/xml/config_common.xml.
 * The account endpoints are here; each other area registers its own in a *Routes class.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiServer {
    public static final int DEFAULT_PORT = 18080;
    /** The client secret the app signs device requests with (id.api.auth.clientSecret). */
    static final String CLIENT_SECRET = "uda_android_secret";
    static final int TOKEN_SECONDS = 7200;
    /** Suffix of the parameter that holds an uploaded file's bytes. */
    static final String FILE_CONTENT = "#content";

    interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A request as a handler sees it: path parameters, query and form fields, the user. */
    static final class Call {
        final HttpExchange exchange;
        final Map<String, String> path = new HashMap<>();
        final Map<String, String> params = new HashMap<>();
        JSONObject user;

        Call(HttpExchange exchange) {
            this.exchange = exchange;
        }

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        /** The parameter as a number; otherwise when it is absent or not a number. */
        int intParam(String name, int otherwise) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }
    }

    /** Answered to the client as a non-2xx status with {"detail": message}. */
    static final class Refusal extends Exception {
        final int status;

        Refusal(int status, String detail) {
            super(detail);
            this.status = status;
        }
    }

    private final HttpServer http;
    private final Map<Pattern, Object[]> routes = new LinkedHashMap<>();
    private final Map<String, JSONObject> seeds = new ConcurrentHashMap<>();
    private final JSONObject seed;
    private final AtomicInteger nextId = new AtomicInteger(1000);
    /** Users by id; the phone, password and profile are kept in each user's JSON. */
    final Map<Integer, JSONObject> users = new ConcurrentHashMap<>();
    final Map<String, Integer> accessTokens = new ConcurrentHashMap<>();
    final Map<String, Integer> refreshTokens = new ConcurrentHashMap<>();
    final Map<String, Integer> devices = new ConcurrentHashMap<>();
    /** The last SMS code sent to each phone number (printed, as no SMS can be sent here). */
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Uploaded avatars' bytes by their address, /media/avatar/USER/NAME. */
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();

    private ApiServer(int port) throws IOException, JSONException {
        http = bind(port);
        seed = seed("accounts");
        JSONArray seeded = seed.optJSONArray("users");
        for (int i = 0; seeded != null && i < seeded.length(); i++) {
            JSONObject user = new JSONObject(seeded.getJSONObject(i).toString());
            users.put(user.getInt("id"), user);
        }
        http.createContext("/", this::serve);
        routes();
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer server;
        try {
            server = new ApiServer(port);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        server.http.start();
        return server;
    }

    /** Binds the port, waiting up to three minutes while another run on this machine holds it. */
    private static HttpServer bind(int port) throws IOException {
        for (int tries = 0; ; tries++) {
            try {
                return HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (java.net.BindException e) {
                if (tries >= 900) {
                    throw e;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException stop) {
                    throw e;
                }
            }
        }
    }

    /** The data file stubs/server/seed/NAME.json, read once. */
    JSONObject seed(String name) throws IOException {
        JSONObject data = seeds.get(name);
        if (data == null) {
            File file = new File("stubs/server/seed/" + name + ".json");
            try {
                data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (JSONException e) {
                throw new IOException(file + ": " + e.getMessage(), e);
            }
            seeds.put(name, data);
        }
        return data;
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code the server sent to this phone, as the user would read it. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Ends every issued access token, as when they expire. */
    public void expireTokens() {
        accessTokens.clear();
    }

    void route(String method, String template, boolean auth, Handler handler) {
        Matcher names = Pattern.compile("\\{(\\w+)\\}").matcher(template);
        List<String> keys = new ArrayList<>();
        while (names.find()) {
            keys.add(names.group(1));
        }
        String regex = template.replaceAll("\\{\\w+\\}", "([^/]+)");
        routes.put(Pattern.compile(method + " " + regex + "/?"), new Object[] {keys, auth, handler});
    }

    private void routes() {
        route("POST", "/api/auth/token", false, this::token);
        route("POST", "/api/device/id/get", false, this::deviceId);
        route("POST", "/api/device/login", false, this::deviceLogin);
        route("POST", "/api/user/getsmsverifycode", false, c -> sendCode(c, false));
        route("POST", "/api/user/password/reset/smsverifycode", false, c -> sendCode(c, true));
        route("POST", "/api/user/bindphone/getsmsverifycode", true, c -> sendCode(c, false));
        route("POST", "/api/user/registerwithphone", false, this::register);
        route("POST", "/api/user/bind/phone", true, this::bindPhone);
        route("POST", "/api/user/password/reset", false, this::resetPassword);
        route("GET", "/api/user/profile/get", true, c -> profile(c.user));
        route("GET", "/api/user/profile/get/{uid}", true, this::otherProfile);
        route("POST", "/api/user/profile/update", true, this::updateProfile);
        route("GET", "/media/avatar/{uid}/{name}", false, this::avatar);
        route("GET", "/api/user/gradAndExamInfo", true, c -> seed.getJSONArray("grades"));
        route("GET", "/api/user/getarealist/{parentId}", true, this::areas);
        route("GET", "/api/user/getschoollist/{areaId}/{gradeId}", true, this::schools);
        route("GET", "/api/achievement/login/check", true, this::loginCheck);
        CommunityRoutes.register(this);
        PracticeRoutes.register(this);
        UcenterRoutes.register(this);
        SearchRoutes.register(this);
        ScheduleRoutes.register(this);
        CourseRoutes.register(this);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        try {
            body = dispatch(exchange);
        } catch (Refusal e) {
            status = e.status;
            body = "{\"detail\":" + JSONObject.quote(e.getMessage()) + "}";
        } catch (Exception e) {
            status = 500;
            body = "{\"detail\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        if (status >= 400) {
            System.out.println("[api server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status + " " + body);
        }
        byte[] bytes = body instanceof byte[] ? (byte[]) body : String.valueOf(body).getBytes(StandardCharsets.UTF_8);
        if (!exchange.getResponseHeaders().containsKey("Content-Type")) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object dispatch(HttpExchange exchange) throws Exception {
        String key = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        for (Map.Entry<Pattern, Object[]> route : routes.entrySet()) {
            Matcher m = route.getKey().matcher(key);
            if (!m.matches()) {
                continue;
            }
            Call call = new Call(exchange);
            @SuppressWarnings("unchecked")
            List<String> names = (List<String>) route.getValue()[0];
            for (int i = 0; i < names.size(); i++) {
                call.path.put(names.get(i), m.group(i + 1));
            }
            readParams(exchange, call.params);
            if ((Boolean) route.getValue()[1]) {
                call.user = authorize(exchange);
            }
            return ((Handler) route.getValue()[2]).handle(call);
        }
        throw new Refusal(404, "没有这个接口: " + key);
    }

    private static void readParams(HttpExchange exchange, Map<String, String> params) throws IOException {
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(new String(body, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9), params);
        } else if (body.length > 0) {
            params.put("_body", new String(body, StandardCharsets.UTF_8));
        }
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts become parameters; a file part is kept as its file name, its bytes (one char each) under NAME + FILE_CONTENT. */
    private static void parseMultipart(String body, String boundary, Map<String, String> params) {
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
            if (split < 0 || !name.find()) {
                continue;
            }
            String content = part.substring(split + 4).replaceAll("\r\n$", "");
            String value = name.group(3) != null ? name.group(3)
                    : new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            params.put(name.group(1), value);
            if (name.group(3) != null) {
                params.put(name.group(1) + FILE_CONTENT, content);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private JSONObject authorize(HttpExchange exchange) throws Refusal {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        String token = header == null ? "" : header.substring(header.indexOf(' ') + 1);
        Integer id = accessTokens.get(token);
        if (id == null) {
            throw new Refusal(401, "登录已过期，请重新登录");
        }
        return users.get(id);
    }

    // ---- accounts -------------------------------------------------------------------------

    private JSONObject newUser(boolean guest) throws JSONException {
        int id = nextId.incrementAndGet();
        JSONObject user = new JSONObject().put("id", id).put("username", "学生" + id).put("phone", "")
                .put("qq_openid", "").put("gender", 0).put("is_guest", guest).put("role", 0)
                .put("avatar", "").put("signature", "").put("level", 1).put("ucoin_count", 0)
                .put("mission_count", 0).put("selected_books", new JSONObject()).put("can_like", true)
                .put("date_joined", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        users.put(id, user);
        return user;
    }

    private JSONObject issueToken(JSONObject user) throws JSONException {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(access, user.getInt("id"));
        refreshTokens.put(refresh, user.getInt("id"));
        return new JSONObject().put("access_token", access).put("refresh_token", refresh)
                .put("expires_in", TOKEN_SECONDS).put("scope", "read write").put("token_type", "Bearer");
    }

    private JSONObject userByPhone(String phone) {
        for (JSONObject user : users.values()) {
            if (!phone.isEmpty() && phone.equals(user.optString("phone"))) {
                return user;
            }
        }
        return null;
    }

    private void checkClient(Call c) throws Refusal {
        if (!"uda_android".equals(c.param("client_id")) || !CLIENT_SECRET.equals(c.param("client_secret"))) {
            throw new Refusal(401, "客户端未授权");
        }
    }

    private Object token(Call c) throws Exception {
        checkClient(c);
        if ("password".equals(c.param("grant_type"))) {
            JSONObject user = userByPhone(c.param("username"));
            if (user == null || !c.param("password").equals(user.optString("_password"))) {
                throw new Refusal(400, "用户名或密码错误");
            }
            return issueToken(user);
        }
        if ("refresh_token".equals(c.param("grant_type"))) {
            Integer id = refreshTokens.remove(c.param("refresh_token"));
            if (id == null) {
                throw new Refusal(401, "登录已过期，请重新登录");
            }
            return issueToken(users.get(id));
        }
        throw new Refusal(400, "不支持的授权方式");
    }

    /** Gives a device its id; the XAuth header must sign the sorted imei, mac and time. */
    private Object deviceId(Call c) throws Exception {
        List<String> parts = new ArrayList<>();
        parts.add(c.param("imei"));
        parts.add(c.param("mac"));
        parts.add(c.param("time"));
        java.util.Collections.sort(parts);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(CLIENT_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String expected = java.util.Base64.getEncoder().encodeToString(mac.doFinal(String.join("&", parts).getBytes(StandardCharsets.UTF_8)));
        if (!expected.equals(c.exchange.getRequestHeaders().getFirst("XAuth"))) {
            throw new Refusal(403, "签名错误");
        }
        return new JSONObject().put("device_id", "dev-" + UUID.nameUUIDFromBytes(String.join("&", parts).getBytes(StandardCharsets.UTF_8)));
    }

    private Object deviceLogin(Call c) throws Exception {
        checkClient(c);
        String device = c.param("device_id");
        if (device.isEmpty()) {
            throw new Refusal(400, "设备号无效");
        }
        Integer id = devices.get(device);
        JSONObject user = id == null ? newUser(true) : users.get(id);
        devices.put(device, user.getInt("id"));
        return issueToken(user);
    }

    private Object sendCode(Call c, boolean mustExist) throws Exception {
        String phone = c.param("phone_number");
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal(400, "手机号格式不正确");
        }
        if (mustExist && userByPhone(phone) == null) {
            throw new Refusal(400, "该手机号尚未注册");
        }
        if (!mustExist && userByPhone(phone) != null) {
            throw new Refusal(400, "该手机号已注册");
        }
        String code = String.format("%06d", (int) (Math.random() * 1000000));
        smsCodes.put(phone, code);
        System.out.println("[api server] SMS code for " + phone + ": " + code);
        return new JSONObject();
    }

    private void checkCode(Call c) throws Refusal {
        String code = smsCodes.get(c.param("phone_number"));
        if (code == null || !code.equals(c.param("validation_code"))) {
            throw new Refusal(400, "验证码错误");
        }
        smsCodes.remove(c.param("phone_number"));
    }

    private static void checkPassword(String password) throws Refusal {
        if (password.length() < 6) {
            throw new Refusal(400, "密码至少6位");
        }
    }

    private Object register(Call c) throws Exception {
        checkCode(c);
        checkPassword(c.param("password"));
        if (userByPhone(c.param("phone_number")) != null) {
            throw new Refusal(400, "该手机号已注册");
        }
        JSONObject user = newUser(false);
        user.put("phone", c.param("phone_number")).put("_password", c.param("password"));
        return new JSONObject().put("id", user.getInt("id"));
    }

    private Object bindPhone(Call c) throws Exception {
        checkCode(c);
        checkPassword(c.param("password"));
        c.user.put("phone", c.param("phone_number")).put("_password", c.param("password")).put("is_guest", false);
        return profile(c.user);
    }

    private Object resetPassword(Call c) throws Exception {
        checkCode(c);
        checkPassword(c.param("password"));
        JSONObject user = userByPhone(c.param("phone_number"));
        if (user == null) {
            throw new Refusal(400, "该手机号尚未注册");
        }
        user.put("_password", c.param("password"));
        return new JSONObject();
    }

    /** The user as the client sees it: everything but the password. */
    private static JSONObject profile(JSONObject user) throws JSONException {
        JSONObject out = new JSONObject(user.toString());
        out.remove("_password");
        return out;
    }

    private Object otherProfile(Call c) throws Exception {
        JSONObject user = users.get(Integer.parseInt(c.path.get("uid")));
        if (user == null) {
            throw new Refusal(404, "用户不存在");
        }
        JSONObject out = profile(user);
        out.remove("phone");
        out.remove("_likers");
        return out.put("can_like", !UcenterRoutes.likedBy(user, c.user));
    }

    private Object updateProfile(Call c) throws Exception {
        JSONObject user = c.user;
        if (c.params.containsKey("username")) {
            if (c.param("username").trim().isEmpty()) {
                throw new Refusal(400, "昵称不能为空");
            }
            user.put("username", c.param("username"));
        }
        if (c.params.containsKey("signature")) {
            user.put("signature", c.param("signature"));
        }
        if (c.params.containsKey("gender")) {
            user.put("gender", Integer.parseInt(c.param("gender")));
        }
        if (c.params.containsKey("grade")) {
            user.put("grade", find(seed.getJSONArray("grades"), "grade", c.param("grade")));
        }
        if ("0".equals(c.param("exam"))) {
            // A grade that sits no exam sends 0, which clears the exam.
            user.remove("exam");
        } else if (c.params.containsKey("exam")) {
            user.put("exam", find(seed.getJSONArray("exams"), "grade", c.param("exam")));
        }
        if (c.params.containsKey("location")) {
            JSONObject area = find(seed.getJSONArray("areas"), "id", c.param("location"));
            user.put("location", area).put("region", region(area));
        }
        if (c.params.containsKey("school")) {
            user.put("school", find(seed.getJSONArray("schools"), "id", c.param("school")));
        }
        if (c.params.containsKey("avatar")) {
            user.put("avatar", "/media/avatar/" + user.getInt("id") + "/" + c.param("avatar"));
            avatars.put(user.getString("avatar"), c.param("avatar" + FILE_CONTENT).getBytes(StandardCharsets.ISO_8859_1));
        }
        return profile(user);
    }

    /** An uploaded avatar, as its bytes came. */
    private Object avatar(Call c) throws Exception {
        byte[] bytes = avatars.get(c.exchange.getRequestURI().getPath());
        if (bytes == null) {
            throw new Refusal(404, "图片不存在");
        }
        c.exchange.getResponseHeaders().set("Content-Type", bytes.length > 1 && bytes[1] == 'P' ? "image/png" : "image/jpeg");
        return bytes;
    }

    /** A file of stubs/server/seed/media (name relative to it) as the reply, or 404. */
    static byte[] mediaFile(Call c, String name, String type) throws Exception {
        java.io.File file = new java.io.File("stubs/server/seed/media/" + name);
        if (!file.isFile()) {
            throw new Refusal(404, "文件不存在");
        }
        c.exchange.getResponseHeaders().set("Content-Type", type);
        return java.nio.file.Files.readAllBytes(file.toPath());
    }

    /** The area's name after its parents' names, e.g. 北京市海淀区. */
    private String region(JSONObject area) throws Exception {
        String name = area.optString("name");
        int parent = area.optInt("parent");
        return parent == 0 ? name : region(find(seed.getJSONArray("areas"), "id", String.valueOf(parent))) + name;
    }

    private static JSONObject find(JSONArray items, String key, String value) throws Refusal {
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (value.equals(String.valueOf(item.opt(key)))) {
                return item;
            }
        }
        throw new Refusal(400, "无效的取值: " + key + "=" + value);
    }

    private Object areas(Call c) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray areas = seed.getJSONArray("areas");
        for (int i = 0; i < areas.length(); i++) {
            JSONObject area = areas.getJSONObject(i);
            if (c.path.get("parentId").equals(String.valueOf(area.optInt("parent")))) {
                out.put(area);
            }
        }
        return out;
    }

    private Object schools(Call c) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray schools = seed.getJSONArray("schools");
        for (int i = 0; i < schools.length(); i++) {
            JSONObject school = schools.getJSONObject(i);
            // The client sends the grade's stage (GradeInfo.getStage) in the {gradeId} place.
            JSONArray stages = school.getJSONArray("stages");
            boolean teaches = false;
            for (int g = 0; g < stages.length(); g++) {
                teaches |= c.path.get("gradeId").equals(String.valueOf(stages.get(g)));
            }
            if (teaches && c.path.get("areaId").equals(String.valueOf(school.optInt("area")))) {
                out.put(school);
            }
        }
        return out;
    }

    /**
     * The daily login mission: the day's first check credits the reward and carries its text;
     * later checks that day answer the mission as done, with no reward text to show again.
     */
    private Object loginCheck(Call c) throws Exception {
        String today = java.time.LocalDate.now().toString();
        boolean first = !today.equals(c.user.optString("_login_day"));
        c.user.put("_login_day", today);
        JSONObject mission = new JSONObject(seed.getJSONObject("login_mission").toString());
        if (first) {
            c.user.put("ucoin_count", c.user.optInt("ucoin_count") + mission.optInt("ucoin"));
            return mission.put("done", 1);
        }
        mission.remove("text");
        return mission.put("done", mission.optInt("total"));
    }
}
