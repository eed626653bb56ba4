/*
 * Stand-in for the app's API server, user-centre part: messages and the UDA mailbox, collections,
 * feedback, push setting, progress report, fortune and missions, likes, active users, and the
 * small web pages (about, licence, community rule, use guides, u-coin exchange). State is kept per
 * user in memory, seeded from stubs/server/seed/ucenter.json (with the other users: classmates and
 * the learning circle's authors).
 */
package server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UcenterRoutes {
    private static final Map<ApiServer, UcenterRoutes> BY_SERVER = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
    /** Collection kinds that are not questions: collected videos and special topics. */
    static final String VIDEOS = "2004";
    static final String SPECIALS = "4002";
    /** The UDA mailbox id the client reads and marks. */
    static final String MAILBOX = "98";

    private final ApiServer server;
    private final JSONObject seed;
    /** Per user: messages, mails, collections, missions, feedback, push setting, likes. */
    private final Map<Integer, JSONObject> states = new ConcurrentHashMap<>();

    private UcenterRoutes(ApiServer server) throws Exception {
        this.server = server;
        this.seed = server.seed("ucenter");
        JSONArray classmates = seed.getJSONArray("users");
        for (int i = 0; i < classmates.length(); i++) {
            JSONObject user = new JSONObject(classmates.getJSONObject(i).toString());
            server.users.putIfAbsent(user.getInt("id"), user);
        }
    }

    static void register(ApiServer s) {
        UcenterRoutes r;
        try {
            r = new UcenterRoutes(s);
            r.routes(s);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void routes(ApiServer s) throws JSONException {
        BY_SERVER.put(s, this);
        s.route("GET", "/api/user/msg/list", true, this::messages);
        s.route("GET", "/api/user/msg/new/get", true, this::hasNew);
        s.route("POST", "/api/user/msg/makeold", true, this::makeOld);
        s.route("POST", "/api/user/msg/read/{id}", true, this::readMessage);
        s.route("DELETE", "/api/user/msg/delete/{id}", true, this::deleteMessage);
        s.route("GET", "/api/user/mail/uda/get/{id}", true, this::mails);
        s.route("PUT", "/api/user/msg/uda/read/{id}", true, this::readMails);
        s.route("GET", "/api/user/collections/kinds", true, this::collectionKinds);
        s.route("GET", "/api/user/collections/list/{kind}", true, this::collections);
        s.route("POST", "/api/user/feedback/submit", true, this::feedback);
        s.route("GET", "/api/system/setting/push/query", true, this::pushQuery);
        s.route("POST", "/api/system/setting/push/set", true, this::pushSet);
        s.route("GET", "/api/user/progressInfo", true, this::progress);
        s.route("GET", "/api/user/get_my_fortune", true, this::fortune);
        s.route("GET", "/api/user/get_active_user", true, this::activeUsers);
        s.route("POST", "/api/user/like/add/{uid}", true, c -> like(c, true));
        s.route("DELETE", "/api/user/like/delete/{uid}", true, c -> like(c, false));
        s.route("GET", "/api/mission/index", true, this::missionIndex);
        s.route("GET", "/api/mission/query", true, this::missionsDone);
        s.route("POST", "/api/mission/confirm/{id}", true, this::confirmMission);
        s.route("GET", "/api/mission/upgrade", true, this::upgrade);
        s.route("GET", "/api/mission/monster", true, this::monster);
        s.route("POST", "/api/mission/monster", true, this::catchMonster);
        for (java.util.Iterator<String> pages = seed.getJSONObject("pages").keys(); pages.hasNext(); ) {
            String page = pages.next();
            s.route("GET", "/page/" + page, false, c -> page(c, page));
        }
    }

    /** A user's state, copied from the seed on first use. */
    private JSONObject state(ApiServer.Call c) throws JSONException {
        int id = c.user.getInt("id");
        JSONObject st = states.get(id);
        if (st == null) {
            st = new JSONObject().put("messages", copy(seed.getJSONArray("messages")))
                    .put("mails", copy(seed.getJSONArray("mails"))).put("mails_unread", true)
                    .put("has_new", true).put("collections", copy(seed.getJSONArray("collections")))
                    .put("missions", copy(seed.getJSONObject("missions"))).put("feedback", new JSONArray())
                    .put("push", true).put("monster", true);
            states.put(id, st);
        }
        return st;
    }

    private static JSONArray copy(JSONArray a) throws JSONException {
        return new JSONArray(a.toString());
    }

    private static JSONObject copy(JSONObject o) throws JSONException {
        return new JSONObject(o.toString());
    }

    /** Items start..start+limit of a list. */
    private static JSONArray page(JSONArray items, ApiServer.Call c) throws JSONException {
        int start = Math.max(0, c.intParam("start", 0));
        int limit = c.intParam("limit", 20);
        JSONArray out = new JSONArray();
        for (int i = start; i < items.length() && out.length() < limit; i++) {
            out.put(items.get(i));
        }
        return out;
    }

    private static int indexOf(JSONArray items, String key, String value) {
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null && value.equals(String.valueOf(item.opt(key)))) {
                return i;
            }
        }
        return -1;
    }

    // ---- messages -------------------------------------------------------------------------

    private Object messages(ApiServer.Call c) throws Exception {
        return page(state(c).getJSONArray("messages"), c);
    }

    private Object hasNew(ApiServer.Call c) throws Exception {
        return new JSONObject().put("has_new_notifications", state(c).getBoolean("has_new"));
    }

    /** Opening the message centre: what is there is no longer new (it stays unread). */
    private Object makeOld(ApiServer.Call c) throws Exception {
        state(c).put("has_new", false);
        return new JSONObject();
    }

    private Object readMessage(ApiServer.Call c) throws Exception {
        JSONArray messages = state(c).getJSONArray("messages");
        int at = indexOf(messages, "id", c.path.get("id"));
        if (at < 0) {
            throw new ApiServer.Refusal(404, "消息不存在");
        }
        messages.getJSONObject(at).put("unread", false);
        return new JSONObject();
    }

    private Object deleteMessage(ApiServer.Call c) throws Exception {
        JSONArray messages = state(c).getJSONArray("messages");
        int at = indexOf(messages, "id", c.path.get("id"));
        if (at < 0) {
            throw new ApiServer.Refusal(404, "消息不存在");
        }
        messages.remove(at);
        return new JSONObject();
    }

    private Object mails(ApiServer.Call c) throws Exception {
        if (!MAILBOX.equals(c.path.get("id"))) {
            throw new ApiServer.Refusal(404, "信箱不存在");
        }
        JSONObject st = state(c);
        return new JSONObject().put("mails", page(st.getJSONArray("mails"), c)).put("unread", st.getBoolean("mails_unread"));
    }

    private Object readMails(ApiServer.Call c) throws Exception {
        if (!MAILBOX.equals(c.path.get("id"))) {
            throw new ApiServer.Refusal(404, "信箱不存在");
        }
        state(c).put("mails_unread", false);
        return new JSONObject();
    }

    // ---- collections ----------------------------------------------------------------------

    /**
     * The user's collections: the seeded ones, then the questions collected while practising
     * (PracticeRoutes keeps those as "kind/id", and answers collections.add and .delete).
     */
    private JSONArray allCollections(ApiServer.Call c) throws Exception {
        JSONArray items = copy(state(c).getJSONArray("collections"));
        JSONArray keys = PracticeRoutes.recorded(server, c.user.optString("phone")).optJSONArray("collections");
        JSONArray questions = server.seed("practice").getJSONArray("questions");
        for (int k = 0; keys != null && k < keys.length(); k++) {
            String[] key = keys.getString(k).split("/");
            int at = indexOf(questions, "id", key[1]);
            if (at < 0 || !key[0].equals(String.valueOf(questions.getJSONObject(at).opt("kind")))) {
                continue;
            }
            JSONObject q = questions.getJSONObject(at);
            items.put(new JSONObject().put("id", q.getInt("id")).put("kind", q.getInt("kind"))
                    .put("subject", q.optInt("subject_id")).put("abstract", q.optString("stem"))
                    .put("origin", q.optString("kind_name")).put("record_time", now())
                    .put("question", q));
        }
        return items;
    }

    /** Whether the user's seeded collections hold the question (video, special) "kind/id"; drop: and removes it. */
    static boolean seeded(ApiServer s, ApiServer.Call c, String key, boolean drop) throws Exception {
        JSONArray items = BY_SERVER.get(s).state(c).getJSONArray("collections");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i), q = item.optJSONObject("question");
            if (key.equals(q != null ? q.optInt("kind") + "/" + q.optInt("id")
                    : item.optInt("kind") + "/" + item.optInt("target_id", item.optInt("id")))) {
                if (drop) {
                    items.remove(i);
                }
                return true;
            }
        }
        return false;
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** The kinds of collected questions of a subject, with their counts. */
    private Object collectionKinds(ApiServer.Call c) throws Exception {
        JSONArray items = allCollections(c);
        JSONObject names = seed.getJSONObject("question_kinds");
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            String kind = String.valueOf(item.getInt("kind"));
            if (kind.equals(VIDEOS) || kind.equals(SPECIALS) || !c.param("subject").equals(String.valueOf(item.getInt("subject")))) {
                continue;
            }
            int at = indexOf(out, "kind", kind);
            if (at < 0) {
                out.put(new JSONObject().put("kind", item.getInt("kind")).put("name", names.optString(kind, item.optString("origin"))).put("count", 1));
            } else {
                JSONObject k = out.getJSONObject(at);
                k.put("count", k.getInt("count") + 1);
            }
        }
        return out;
    }

    private Object collections(ApiServer.Call c) throws Exception {
        JSONArray items = allCollections(c);
        JSONArray matching = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (c.path.get("kind").equals(String.valueOf(item.getInt("kind")))
                    && c.param("subject").equals(String.valueOf(item.getInt("subject")))) {
                matching.put(item);
            }
        }
        return page(matching, c);
    }

    // ---- feedback, settings ---------------------------------------------------------------

    private Object feedback(ApiServer.Call c) throws Exception {
        if (c.param("content").trim().isEmpty()) {
            throw new ApiServer.Refusal(400, "反馈内容不能为空");
        }
        JSONObject item = new JSONObject();
        for (String key : new String[] {"content", "app_version", "device", "platform", "system", "image"}) {
            item.put(key, c.param(key));
        }
        state(c).getJSONArray("feedback").put(item);
        return new JSONObject();
    }

    /** For tests: the feedback the user with this phone has sent, oldest first. */
    public static JSONArray feedback(ApiServer s, String phone) {
        UcenterRoutes r = BY_SERVER.get(s);
        for (JSONObject user : s.users.values()) {
            JSONObject st = phone.equals(user.optString("phone")) ? r.states.get(user.optInt("id")) : null;
            if (st != null) {
                return st.optJSONArray("feedback");
            }
        }
        return new JSONArray();
    }

    private Object pushQuery(ApiServer.Call c) throws Exception {
        return new JSONObject().put("push_notification", state(c).getBoolean("push"));
    }

    private Object pushSet(ApiServer.Call c) throws Exception {
        String value = c.param("push_notification");
        if (!"on".equals(value) && !"off".equals(value)) {
            throw new ApiServer.Refusal(400, "无效的推送设置");
        }
        state(c).put("push", "on".equals(value));
        return new JSONObject().put("push_notification", "on".equals(value));
    }

    // ---- progress, fortune, users ---------------------------------------------------------

    private Object progress(ApiServer.Call c) throws Exception {
        JSONObject subjects = seed.getJSONObject("progress");
        JSONObject report = subjects.optJSONObject(c.param("subject"));
        if (report == null) {
            report = new JSONObject().put("ability", 0).put("total_question_count", 0).put("correct_rate", 0)
                    .put("radar", new JSONArray()).put("practice_record", new JSONArray());
        }
        return report;
    }

    private Object fortune(ApiServer.Call c) throws Exception {
        return new JSONObject().put("ucoin_count", c.user.optInt("ucoin_count"))
                .put("exchange_rate", seed.getInt("exchange_rate"));
    }

    /** The other students, most u-coins first. */
    private Object activeUsers(ApiServer.Call c) throws Exception {
        java.util.List<JSONObject> others = new java.util.ArrayList<>();
        for (JSONObject u : server.users.values()) {
            if (u.optInt("id") != c.user.optInt("id") && !u.optBoolean("is_guest") && u.optInt("role") != 1) {
                others.add(u);
            }
        }
        others.sort((a, b) -> b.optInt("ucoin_count") - a.optInt("ucoin_count"));
        JSONArray out = new JSONArray();
        for (JSONObject u : others.subList(0, Math.min(10, others.size()))) {
            out.put(new JSONObject().put("id", u.optInt("id")).put("avatar", u.optString("avatar"))
                    .put("avatar_frame", u.optString("avatar_frame")));
        }
        return new JSONObject().put("active_xstudents", out);
    }

    /** Whether the viewer has liked this user. */
    static boolean likedBy(JSONObject user, JSONObject viewer) {
        JSONArray likers = user.optJSONArray("_likers");
        for (int i = 0; likers != null && i < likers.length(); i++) {
            if (likers.optInt(i) == viewer.optInt("id")) {
                return true;
            }
        }
        return false;
    }

    /** Likes another user once; the reply carries that user's like count. */
    private Object like(ApiServer.Call c, boolean add) throws Exception {
        JSONObject target = server.users.get(Integer.valueOf(c.path.get("uid")));
        if (target == null) {
            throw new ApiServer.Refusal(404, "用户不存在");
        }
        if (target.getInt("id") == c.user.getInt("id")) {
            throw new ApiServer.Refusal(400, "不能给自己点赞");
        }
        JSONArray likers = target.optJSONArray("_likers");
        if (likers == null) {
            likers = new JSONArray();
            target.put("_likers", likers);
        }
        int at = -1;
        for (int i = 0; i < likers.length(); i++) {
            if (likers.getInt(i) == c.user.getInt("id")) {
                at = i;
            }
        }
        if (add && at >= 0) {
            throw new ApiServer.Refusal(400, "已经赞过了");
        }
        if (!add && at < 0) {
            throw new ApiServer.Refusal(400, "还没有赞过");
        }
        if (add) {
            likers.put(c.user.getInt("id"));
        } else {
            likers.remove(at);
        }
        target.put("like_count", likers.length());
        return new JSONObject().put("like_count", likers.length());
    }

    // ---- missions -------------------------------------------------------------------------

    private static final String[] GROUPS = {"promotion_missions", "daily_missions", "progress_missions"};

    private JSONObject findMission(ApiServer.Call c, String id) throws Exception {
        JSONObject missions = state(c).getJSONObject("missions");
        for (String group : GROUPS) {
            JSONArray list = missions.getJSONArray(group);
            int at = indexOf(list, "ID", id);
            if (at >= 0) {
                return list.getJSONObject(at);
            }
        }
        return null;
    }

    /** The mission list as the client sees it: confirmed missions are reported as such. */
    private Object missionIndex(ApiServer.Call c) throws Exception {
        return state(c).getJSONObject("missions");
    }

    /** Missions done and not yet confirmed: the client shows them and claims their reward. */
    private Object missionsDone(ApiServer.Call c) throws Exception {
        JSONObject missions = state(c).getJSONObject("missions");
        JSONArray out = new JSONArray();
        for (String group : GROUPS) {
            JSONArray list = missions.getJSONArray(group);
            for (int i = 0; i < list.length(); i++) {
                JSONObject m = list.getJSONObject(i);
                if (m.getInt("done") >= m.getInt("total") && !m.optBoolean("confirmed")) {
                    out.put(m);
                }
            }
        }
        return new JSONObject().put("missions", out);
    }

    /** Claims a finished mission's reward once: its u-coins go to the profile. */
    private Object confirmMission(ApiServer.Call c) throws Exception {
        JSONObject m = findMission(c, c.path.get("id"));
        if (m == null) {
            throw new ApiServer.Refusal(404, "任务不存在");
        }
        if (m.getInt("done") < m.getInt("total")) {
            throw new ApiServer.Refusal(400, "任务尚未完成");
        }
        if (m.optBoolean("confirmed")) {
            throw new ApiServer.Refusal(400, "奖励已领取");
        }
        m.put("confirmed", true);
        c.user.put("ucoin_count", c.user.optInt("ucoin_count") + m.getInt("ucoin"));
        c.user.put("mission_count", c.user.optInt("mission_count") + 1);
        if (c.user.optInt("mission_count") % seed.getInt("missions_per_level") == 0) {
            int level = c.user.optInt("level") + 1;
            c.user.put("level", level).put("_new_level", level);
        }
        return new JSONObject().put("ucoin_count", c.user.optInt("ucoin_count"));
    }

    /** A level reached since the last ask (new_level 0: nothing new). */
    private Object upgrade(ApiServer.Call c) throws Exception {
        int level = c.user.optInt("_new_level");
        c.user.remove("_new_level");
        JSONObject out = new JSONObject().put("new_level", level);
        if (level > 0) {
            JSONObject reward = seed.getJSONObject("level_reward");
            for (java.util.Iterator<String> keys = reward.keys(); keys.hasNext(); ) {
                String key = keys.next();
                out.put(key, reward.get(key));
            }
        }
        return out;
    }

    /** Whether a little monster hides on this screen (once, until found). */
    private Object monster(ApiServer.Call c) throws Exception {
        return new JSONObject().put("show", state(c).getBoolean("monster"));
    }

    /** The user tapped the monster (click=true) or let it go: catching it counts for its mission. */
    private Object catchMonster(ApiServer.Call c) throws Exception {
        JSONObject st = state(c);
        if ("true".equals(c.param("click")) && st.getBoolean("monster")) {
            JSONObject m = findMission(c, String.valueOf(seed.getInt("monster_mission")));
            if (m != null && m.getInt("done") < m.getInt("total")) {
                m.put("done", m.getInt("done") + 1);
            }
        }
        st.put("monster", false);
        return new JSONObject();
    }

    // ---- pages ----------------------------------------------------------------------------

    /** The small web pages, as HTML. */
    private Object page(ApiServer.Call c, String name) throws Exception {
        JSONObject page = seed.getJSONObject("pages").getJSONObject(name);
        c.exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.getString("title")
                + "</title></head><body><h1>" + page.getString("title") + "</h1><p>" + page.getString("body")
                + "</p></body></html>";
    }
}
