/*
 * Stand-in for the search-tab endpoints of the app's API server (part of stubs/server/ApiServer):
 * the home banners and their clicks, the A/B switches and the news marquee, the photo search of a
 * question (scanAndSearch), one question or composition by kind and uuid, the composition search,
 * the special topics and teacher videos of a subject, one video, and a knowledge point's videos.
 * Data: stubs/server/seed/search.json.
 */
package server;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchRoutes {
    private static final Map<ApiServer, SearchRoutes> BY_SERVER = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
    private final ApiServer server;
    private final JSONObject seed;
    private final AtomicInteger nextQuery = new AtomicInteger(1);
    /** Clicks of each banner, by banner id. */
    final Map<Integer, Integer> bannerClicks = new ConcurrentHashMap<>();
    /** The subject of each photo search with a readable picture. */
    final List<Integer> scans = java.util.Collections.synchronizedList(new ArrayList<>());

    private SearchRoutes(ApiServer server) throws Exception {
        this.server = server;
        // A copy, so the counts a run changes stay with this server.
        this.seed = new JSONObject(server.seed("search").toString());
    }

    static void register(ApiServer s) {
        SearchRoutes r;
        try {
            r = new SearchRoutes(s);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        BY_SERVER.put(s, r);
        s.route("GET", "/api/system/new/banner/get", true, r::banners);
        s.route("GET", "/api/system/banner/get", true, c -> r.bannerList(c.param("kind")));
        s.route("GET", "/api/system/banner/click", true, r::bannerClick);
        s.route("GET", "/api/misc/ab", true, c -> r.seed.getJSONObject("ab"));
        s.route("GET", "/api/misc/ab/marquee", true, r::marquee);
        s.route("POST", "/api/question/scanAndSearch", true, r::scanAndSearch);
        s.route("GET", "/api/question/get/{kind}/{uuid}", true, r::questionGet);
        s.route("GET", "/api/composition/search", true, r::compositionSearch);
        s.route("GET", "/api/special/list", true, r::specialList);
        s.route("GET", "/api/video/list", true, r::videoList);
        s.route("GET", "/api/video/get/{id}", true, r::videoGet);
        s.route("GET", "/api/knowledge/get/{id}", true, r::knowledgeGet);
        s.route("GET", "/page/question/detail/{uuid}", false, c -> r.questionPage(c, "uuid", c.path.get("uuid")));
        s.route("GET", "/page/share/question/{subjectCode}/{kind}/{id}", false, c -> r.questionPage(c, "id", c.path.get("id")));
        s.route("GET", "/page/h5/special/detail/{id}", false, r::specialPage);
        for (String section : new String[] {"banner", "special", "video"}) {
            s.route("GET", "/media/" + section + "/{name}", false, c -> r.picture(c, section));
        }
    }

    /** How often the server was told of clicks on a banner. */
    public static int bannerClicks(ApiServer s, int id) {
        return BY_SERVER.get(s).bannerClicks.getOrDefault(id, 0);
    }

    /** The subjects of the photo searches the server received, oldest first. */
    public static List<Integer> scannedSubjects(ApiServer s) {
        return BY_SERVER.get(s).scans;
    }

    private static int number(ApiServer.Call c, String name, int otherwise) throws ApiServer.Refusal {
        String value = c.param(name);
        if (value.isEmpty()) {
            return otherwise;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ApiServer.Refusal(400, "参数错误: " + name);
        }
    }

    /** The items from start, at most limit of them (all when limit is 0). */
    private static JSONArray page(List<JSONObject> items, ApiServer.Call c) throws ApiServer.Refusal {
        int start = Math.max(0, number(c, "start", 0));
        int limit = number(c, "limit", 0);
        JSONArray out = new JSONArray();
        for (int i = start; i < items.size() && (limit <= 0 || out.length() < limit); i++) {
            out.put(items.get(i));
        }
        return out;
    }

    private JSONArray bannerList(String kind) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray banners = seed.getJSONArray("banners");
        for (int i = 0; i < banners.length(); i++) {
            JSONObject banner = banners.getJSONObject(i);
            if (kind.isEmpty() || kind.equals(String.valueOf(banner.optInt("kind")))) {
                out.put(banner);
            }
        }
        return out;
    }

    /** The banners of one place of the app (kind), for the android platform (2). */
    private Object banners(ApiServer.Call c) throws Exception {
        if (number(c, "platform", 2) != 2) {
            return new JSONObject().put("results", new JSONArray());
        }
        return new JSONObject().put("results", bannerList(c.param("kind")));
    }

    private Object bannerClick(ApiServer.Call c) throws Exception {
        int id = number(c, "id", 0);
        if (find(seed.getJSONArray("banners"), "id", id) == null) {
            throw new ApiServer.Refusal(404, "广告不存在");
        }
        bannerClicks.merge(id, 1, Integer::sum);
        return new JSONObject().put("id", id).put("clicks", bannerClicks.get(id));
    }

    /** News after the last one the client has (start is the next id it wants), limit of them. */
    private Object marquee(ApiServer.Call c) throws Exception {
        int start = number(c, "start", 1);
        int limit = number(c, "limit", 20);
        JSONArray all = seed.getJSONArray("marquee");
        JSONArray data = new JSONArray();
        int end = 0;
        for (int i = 0; i < all.length() && data.length() < limit; i++) {
            JSONObject item = all.getJSONObject(i);
            if (item.getInt("id") >= start) {
                data.put(item);
                end = item.getInt("id") + 1;
            }
        }
        return new JSONObject().put("data", data).put("end_at", end);
    }

    private static JSONObject find(JSONArray items, String key, int value) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).optInt(key) == value) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * The photo of a question and the subject: the photo must be a picture; the questions of that
     * subject are its matches, at most three.
     */
    private Object scanAndSearch(ApiServer.Call c) throws Exception {
        String picture = c.params.get("file" + ApiServer.FILE_CONTENT);
        if (picture == null || picture.isEmpty()) {
            throw new ApiServer.Refusal(400, "没有收到图片");
        }
        if (ImageIO.read(new ByteArrayInputStream(picture.getBytes(StandardCharsets.ISO_8859_1))) == null) {
            throw new ApiServer.Refusal(400, "图片无法识别，请重新拍照");
        }
        int subject = number(c, "subject", 0);
        scans.add(subject);
        JSONArray matches = new JSONArray();
        JSONArray questions = seed.getJSONArray("questions");
        for (int i = 0; i < questions.length() && matches.length() < 3; i++) {
            JSONObject question = questions.getJSONObject(i);
            if (question.optInt("subject_id") == subject) {
                matches.put(new JSONObject(question.toString()).put("has_collected", false));
            }
        }
        return new JSONObject().put("query_id", nextQuery.getAndIncrement()).put("questions", matches);
    }

    /** Where questions are looked up: the questions, the compositions and the practice questions. */
    private List<JSONArray> questionSources() throws Exception {
        List<JSONArray> sources = new ArrayList<>();
        sources.add(seed.getJSONArray("questions"));
        sources.add(seed.getJSONArray("compositions"));
        JSONArray practice = server.seed("practice").optJSONArray("questions");
        if (practice != null) {
            sources.add(practice);
        }
        return sources;
    }

    /** One question or composition by its kind and uuid (the practice questions too). */
    private Object questionGet(ApiServer.Call c) throws Exception {
        String uuid = c.path.get("uuid");
        int kind = Integer.parseInt(c.path.get("kind"));
        for (JSONArray items : questionSources()) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null && uuid.equals(item.optString("uuid")) && kind == item.optInt("kind")) {
                    return new JSONObject(item.toString()).put("has_collected", PracticeRoutes.collected(server, c, kind, item.optInt("id")));
                }
            }
        }
        throw new ApiServer.Refusal(404, "题目不存在");
    }

    /** A composition's grade band: junior (6) below the first senior grade (11), else senior. */
    private static int band(int grade) {
        return grade < 11 ? 6 : 11;
    }

    /**
     * Compositions of the subject and grade band, narrowed by each filter given (style, topic,
     * proposition; a style or topic of a whole group, such as topic 3, takes its sub-codes 31 to
     * 39) and by the keyword in the title or abstract.
     */
    private Object compositionSearch(ApiServer.Call c) throws Exception {
        if ("0".equals(c.param("enable_search"))) {
            return new JSONObject().put("results", new JSONArray()).put("count", 0);
        }
        String keyword = c.param("keyword").trim();
        int subject = number(c, "subject", 0);
        int grade = number(c, "grade", 0);
        int style = number(c, "style", 0);
        int topic = number(c, "topic", 0);
        int proposition = number(c, "proposition", 0);
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = seed.getJSONArray("compositions");
        for (int i = 0; i < all.length(); i++) {
            JSONObject item = all.getJSONObject(i);
            int itemTopic = item.optInt("topic");
            boolean match = (subject <= 0 || item.optInt("subject_id") == subject)
                    && (grade <= 0 || item.optInt("grade") == band(grade))
                    && (style <= 0 || item.optInt("style") == style || item.optInt("style") / 10 == style)
                    && (topic <= 0 || itemTopic == topic || itemTopic / 10 == topic)
                    && (proposition <= 0 || item.optInt("proposition") == proposition)
                    && (keyword.isEmpty() || item.optString("title").contains(keyword)
                            || item.optString("abstract").contains(keyword));
            if (match) {
                JSONObject result = new JSONObject();
                for (String key : new String[] {"id", "uuid", "kind", "title", "abstract", "type"}) {
                    result.put(key, item.get(key));
                }
                found.add(result);
            }
        }
        return new JSONObject().put("results", page(found, c)).put("count", found.size());
    }

    private List<JSONObject> ofSubject(String list, String key, ApiServer.Call c) throws Exception {
        int subject = number(c, "subject", 0);
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = seed.getJSONArray(list);
        for (int i = 0; i < all.length(); i++) {
            JSONObject item = all.getJSONObject(i);
            if (subject <= 0 || item.optInt(key) == subject) {
                out.add(item);
            }
        }
        return out;
    }

    private Object specialList(ApiServer.Call c) throws Exception {
        return page(ofSubject("specials", "subject", c), c);
    }

    private Object videoList(ApiServer.Call c) throws Exception {
        return page(ofSubject("videos", "subject_id", c), c);
    }

    /**
     * One video, counted as visited; its related videos are the others of the knowledge point
     * asked for (knowledge_id), or else of its subject.
     */
    private Object videoGet(ApiServer.Call c) throws Exception {
        JSONArray videos = seed.getJSONArray("videos");
        JSONObject video = find(videos, "id", Integer.parseInt(c.path.get("id")));
        if (video == null) {
            throw new ApiServer.Refusal(404, "视频不存在");
        }
        int knowledge = number(c, "knowledge_id", 0);
        synchronized (video) {
            video.put("visit_count", String.valueOf(video.optInt("visit_count") + 1));
            video.put("play_count", video.optInt("play_count") + 1);
        }
        JSONArray related = new JSONArray();
        for (int i = 0; i < videos.length(); i++) {
            JSONObject other = videos.getJSONObject(i);
            boolean near = knowledge > 0 ? teaches(other, knowledge)
                    : other.optInt("subject_id") == video.optInt("subject_id");
            if (other != video && near) {
                related.put(other);
            }
        }
        return new JSONObject(video.toString()).put("has_collected", PracticeRoutes.collected(server, c, 2004, video.getInt("id")))
                .put("related_videos", related);
    }

    private static boolean teaches(JSONObject video, int knowledge) {
        JSONArray ids = video.optJSONArray("knowledge_ids");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            if (ids.optInt(i) == knowledge) {
                return true;
            }
        }
        return false;
    }

    /** A knowledge point with the ids of the videos that teach it. */
    private Object knowledgeGet(ApiServer.Call c) throws Exception {
        int id = Integer.parseInt(c.path.get("id"));
        JSONObject knowledge = find(seed.getJSONArray("knowledges"), "id", id);
        if (knowledge == null) {
            throw new ApiServer.Refusal(404, "知识点不存在");
        }
        JSONArray ids = new JSONArray();
        JSONArray videos = seed.getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            if (teaches(videos.getJSONObject(i), id)) {
                ids.put(videos.getJSONObject(i).getInt("id"));
            }
        }
        return new JSONObject(knowledge.toString()).put("video_ids", ids);
    }

    /** The page of a question or composition (the practice questions too): its text, options, answer and analysis. */
    private Object questionPage(ApiServer.Call c, String key, String value) throws Exception {
        JSONObject item = null;
        for (JSONArray items : questionSources()) {
            for (int i = 0; i < items.length() && item == null; i++) {
                JSONObject candidate = items.optJSONObject(i);
                if (candidate != null && value.equals(candidate.optString(key))
                        && (!c.path.containsKey("kind") || c.path.get("kind").equals(candidate.optString("kind")))) {
                    item = candidate;
                }
            }
        }
        if (item == null) {
            throw new ApiServer.Refusal(404, "题目不存在");
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>");
        if (item.has("title")) {
            html.append("<h1>").append(escape(item.getString("title"))).append("</h1>");
        }
        html.append("<div>").append(richText(item.opt("stem"))).append(richText(item.opt("content"))).append("</div>");
        JSONArray options = item.optJSONArray("options");
        for (int i = 0; options != null && i < options.length(); i++) {
            JSONObject option = options.getJSONObject(i);
            html.append("<p>").append((char) ('A' + option.optInt("seq") - 1)).append(". ")
                    .append(richText(option.opt("text"))).append("</p>");
        }
        if (item.has("answer")) {
            html.append("<h2>答案</h2><p>").append(escape(item.getString("answer"))).append("</p>");
        }
        if (item.has("analysis")) {
            html.append("<h2>解析</h2><p>").append(richText(item.opt("analysis"))).append("</p>");
        }
        c.exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        return html.append("</body></html>").toString();
    }

    /** The page of a special topic: its title and teacher. */
    private Object specialPage(ApiServer.Call c) throws Exception {
        JSONObject special = find(seed.getJSONArray("specials"), "id", Integer.parseInt(c.path.get("id")));
        if (special == null) {
            throw new ApiServer.Refusal(404, "专题不存在");
        }
        c.exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h1>" + escape(special.getString("title"))
                + "</h1><p>主讲：" + escape(special.getJSONObject("user").getString("username")) + "</p></body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Rich text (an array of {type, text | url}) as HTML. */
    private static String richText(Object value) {
        if (!(value instanceof JSONArray)) {
            return value == null ? "" : escape(String.valueOf(value));
        }
        JSONArray items = (JSONArray) value;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) {
                continue;
            }
            String type = item.optString("type");
            if ("newline".equals(type)) {
                out.append("<br>");
            } else if ("image".equals(type)) {
                out.append("<img src=\"").append(escape(item.optString("url"))).append("\">");
            } else {
                out.append(escape(item.optString("text")));
            }
        }
        return out.toString();
    }

    /**
     * A placeholder picture (one solid colour) for a banner, special topic or video cover the seed
     * names; for a video's own address, the clip stubs/server/seed/media/lesson11.mp4.
     */
    private Object picture(ApiServer.Call c, String section) throws Exception {
        String path = "/media/" + section + "/" + c.path.get("name");
        String list = "banner".equals(section) ? "banners" : "special".equals(section) ? "specials" : "videos";
        JSONArray items = seed.getJSONArray(list);
        boolean known = false;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            known |= item.optString("image").endsWith(path) || path.equals(item.optString("cover_url"));
            if (path.equals(item.optString("video_url"))) {
                // Every teacher video plays the same short clip.
                c.exchange.getResponseHeaders().set("Content-Type", "video/mp4");
                return java.nio.file.Files.readAllBytes(new java.io.File("stubs/server/seed/media/lesson11.mp4").toPath());
            }
        }
        if (!known) {
            throw new ApiServer.Refusal(404, "文件不存在");
        }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(320, 160, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color("banner".equals(section) ? 0x3FA9F5 : "special".equals(section) ? 0xF5A623 : 0x4CAF50));
        g.fillRect(0, 0, 320, 160);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        c.exchange.getResponseHeaders().set("Content-Type", "image/png");
        return out.toByteArray();
    }
}
