/*
 * Stand-in for the course endpoints of the app's API server (the real one can't be had here):
 * the course list and detail, lessons, modules and their cards, card answers scored against the
 * stored answers, module results, weak points, the course exam, vocabulary practice, course
 * orders (left unpaid) and exchange codes. Data: stubs/server/seed/courses.json; the state of each
 * user (purchases, answered cards, exam, words) is kept in memory.
 */
package server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CourseRoutes {
    /** What one user has done: purchased courses, answered cards, exam scores, word results. */
    static final class Progress {
        final Set<Integer> purchased = new LinkedHashSet<>();
        /** "course/lesson/module/target_id" → {"correct": bool, "answered": true}. */
        final Map<String, JSONObject> cards = new ConcurrentHashMap<>();
        /** course → {"score", "has_weak"}. */
        final Map<Integer, JSONObject> exams = new ConcurrentHashMap<>();
        final Map<Integer, Integer> words = new ConcurrentHashMap<>();
    }

    private final JSONObject seed;
    private final Map<Integer, Progress> progress = new ConcurrentHashMap<>();
    private final Set<String> usedCodes = ConcurrentHashMap.newKeySet();
    private final AtomicInteger nextOrder = new AtomicInteger(70000);

    private CourseRoutes(JSONObject seed) {
        this.seed = seed;
    }

    static void register(ApiServer s) {
        CourseRoutes r;
        try {
            r = new CourseRoutes(s.seed("courses"));
        } catch (java.io.IOException e) {
            throw new IllegalStateException("courses seed: " + e, e);
        }
        s.route("GET", "/api/course", true, r::courses);
        s.route("GET", "/api/course/detail/{id}", true, r::detail);
        s.route("GET", "/api/course/lesson/{course}", true, r::lessons);
        s.route("GET", "/api/course/lesson/module/{course}/{lesson}", true, r::modules);
        s.route("GET", "/api/course/lesson/module/card/{course}/{lesson}/{module}", true, r::cards);
        s.route("POST", "/api/course/lesson/module/card/{course}/{lesson}/{module}", true, r::answerCard);
        s.route("GET", "/api/course/lesson/module/result/{course}/{lesson}/{module}", true, r::moduleResult);
        s.route("GET", "/api/course/lesson/weak/report/{course}/{lesson}", true, r::weakReport);
        s.route("GET", "/api/course/lesson/weak/{course}/{lesson}", true, r::weakCards);
        s.route("GET", "/api/course/lesson/exam/{course}", true, r::exam);
        s.route("POST", "/api/course/lesson/exam/{course}", true, r::submitExam);
        s.route("POST", "/api/course/attachment", true, r::attachment);
        s.route("GET", "/api/question/get_practice_vocabularies", true, r::words);
        s.route("POST", "/api/question/post_practice_vocabularies", true, r::postWords);
        s.route("GET", "/api/question/reset_vocabularies", true, r::resetWords);
        s.route("POST", "/api/question/reset_vocabularies", true, r::resetWords);
        s.route("POST", "/api/payment/order/submit", true, r::submitOrder);
        s.route("POST", "/api/payment/exchangecode/submit", true, r::exchange);
        s.route("GET", "/media/course/{name}", false, r::media);
    }

    // ---- lookups ---------------------------------------------------------------------------

    private Progress of(ApiServer.Call c) throws JSONException {
        return progress.computeIfAbsent(c.user.getInt("id"), id -> new Progress());
    }

    private JSONObject course(String id) throws Exception {
        JSONArray courses = seed.getJSONArray("courses");
        for (int i = 0; i < courses.length(); i++) {
            if (id.equals(String.valueOf(courses.getJSONObject(i).getInt("id")))) {
                return courses.getJSONObject(i);
            }
        }
        throw new ApiServer.Refusal(404, "课程不存在");
    }

    private static JSONObject child(JSONObject parent, String key, String id, String missing) throws Exception {
        JSONArray items = parent.optJSONArray(key);
        for (int i = 0; items != null && i < items.length(); i++) {
            if (id.equals(String.valueOf(items.getJSONObject(i).getInt("id")))) {
                return items.getJSONObject(i);
            }
        }
        throw new ApiServer.Refusal(404, missing);
    }

    private boolean purchased(Progress p, JSONObject course) throws JSONException {
        return course.optBoolean("free") || p.purchased.contains(course.getInt("id"));
    }

    /** A lesson outside the trial stays locked until the course is bought. */
    private boolean locked(Progress p, JSONObject course, JSONObject lesson) throws JSONException {
        return !purchased(p, course) && !lesson.optBoolean("trial");
    }

    private void checkOpen(Progress p, JSONObject course, JSONObject lesson) throws Exception {
        if (locked(p, course, lesson)) {
            throw new ApiServer.Refusal(403, "购买课程后才能学习本课时");
        }
    }

    /** A question as the client reads it (kind, stem, options), without the stored answer. */
    private JSONObject question(int id) throws JSONException {
        JSONObject q = new JSONObject(seed.getJSONObject("questions").getJSONObject(String.valueOf(id)).toString());
        q.remove("answer");
        return q;
    }

    /** The module's cards: {type, target_id, target_kind} over the video, knowledge or question. */
    private List<JSONObject> moduleCards(JSONObject module) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray cards = module.getJSONArray("cards");
        for (int i = 0; i < cards.length(); i++) {
            JSONObject ref = cards.getJSONObject(i);
            JSONObject card;
            if (ref.has("video")) {
                card = new JSONObject(seed.getJSONObject("videos").getJSONObject(ref.getString("video")).toString());
            } else if (ref.has("knowledge")) {
                card = new JSONObject(seed.getJSONObject("knowledge").getJSONObject(ref.getString("knowledge")).toString());
            } else {
                card = question(ref.getInt("question"));
            }
            card.put("type", ref.getInt("type")).put("target_id", card.getInt("id")).put("target_kind", card.getInt("kind"));
            out.add(card);
        }
        return out;
    }

    private static String key(Object course, Object lesson, Object module, int target) {
        return course + "/" + lesson + "/" + module + "/" + target;
    }

    /** Percent of the module's cards done; questions count when answered right. */
    private int moduleScore(Progress p, JSONObject course, JSONObject lesson, JSONObject module) throws JSONException {
        List<JSONObject> cards = moduleCards(module);
        int good = 0;
        for (JSONObject card : cards) {
            JSONObject done = p.cards.get(key(course.getInt("id"), lesson.getInt("id"), module.getInt("id"), card.getInt("target_id")));
            if (done != null && (card.getInt("type") != 2 || done.optBoolean("correct"))) {
                good++;
            }
        }
        return cards.isEmpty() ? 0 : good * 100 / cards.size();
    }

    private int answeredCount(Progress p, JSONObject course, JSONObject lesson, JSONObject module) throws JSONException {
        int n = 0;
        for (JSONObject card : moduleCards(module)) {
            n += p.cards.containsKey(key(course.getInt("id"), lesson.getInt("id"), module.getInt("id"), card.getInt("target_id"))) ? 1 : 0;
        }
        return n;
    }

    /** Question cards of the lesson answered wrong. */
    private List<JSONObject> weak(Progress p, JSONObject course, JSONObject lesson) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray modules = lesson.getJSONArray("modules");
        for (int m = 0; m < modules.length(); m++) {
            for (JSONObject card : moduleCards(modules.getJSONObject(m))) {
                JSONObject done = p.cards.get(key(course.getInt("id"), lesson.getInt("id"), modules.getJSONObject(m).getInt("id"), card.getInt("target_id")));
                if (card.getInt("type") == 2 && done != null && !done.optBoolean("correct")) {
                    out.add(card);
                }
            }
        }
        return out;
    }

    private int lessonProgress(Progress p, JSONObject course, JSONObject lesson) throws JSONException {
        JSONArray modules = lesson.getJSONArray("modules");
        int done = 0;
        int total = 0;
        for (int m = 0; m < modules.length(); m++) {
            done += answeredCount(p, course, lesson, modules.getJSONObject(m));
            total += modules.getJSONObject(m).getJSONArray("cards").length();
        }
        return total == 0 ? 0 : done * 100 / total;
    }

    private int courseProgress(Progress p, JSONObject course) throws JSONException {
        JSONArray lessons = course.optJSONArray("lessons");
        if (lessons == null || lessons.length() == 0) {
            return 0;
        }
        int sum = 0;
        for (int i = 0; i < lessons.length(); i++) {
            sum += lessonProgress(p, course, lessons.getJSONObject(i));
        }
        return sum / lessons.length();
    }

    // ---- courses ---------------------------------------------------------------------------

    private Object courses(ApiServer.Call c) throws Exception {
        Progress p = of(c);
        JSONArray out = new JSONArray();
        JSONArray courses = seed.getJSONArray("courses");
        for (int i = 0; i < courses.length(); i++) {
            JSONObject course = courses.getJSONObject(i);
            out.put(new JSONObject().put("id", course.getInt("id")).put("type", course.getInt("type"))
                    .put("title", course.getString("title")).put("subtitle", course.optString("subtitle"))
                    .put("cover", course.optString("cover")).put("learning_users", course.optInt("learning_users"))
                    .put("progress", courseProgress(p, course)));
        }
        return new JSONObject().put("courses", out);
    }

    private Object detail(ApiServer.Call c) throws Exception {
        JSONObject course = course(c.path.get("id"));
        JSONObject out = new JSONObject(course.toString());
        out.remove("lessons");
        out.remove("exam");
        out.remove("free");
        return out.put("purchased", purchased(of(c), course));
    }

    private Object lessons(ApiServer.Call c) throws Exception {
        Progress p = of(c);
        JSONObject course = course(c.path.get("course"));
        JSONArray out = new JSONArray();
        JSONArray lessons = course.getJSONArray("lessons");
        int current = -1;
        for (int i = 0; i < lessons.length(); i++) {
            JSONObject lesson = lessons.getJSONObject(i);
            boolean locked = locked(p, course, lesson);
            int done = lessonProgress(p, course, lesson);
            if (current < 0 && !locked && done < 100) {
                current = i;
            }
            out.put(new JSONObject().put("id", lesson.getInt("id")).put("title", lesson.getString("title"))
                    .put("subtitle", lesson.optString("subtitle")).put("is_locked", locked).put("progress", done)
                    .put("has_weak", !weak(p, course, lesson).isEmpty()).put("modules", moduleList(p, course, lesson)));
        }
        JSONObject exam = p.exams.get(course.getInt("id"));
        return new JSONObject().put("lessons", out).put("current_lesson_index", Math.max(current, 0))
                .put("final_exam_completed", exam != null).put("final_exam_has_weak", exam != null && exam.optBoolean("has_weak"));
    }

    /** A module opens once the lesson is open and every card of the module before it is done. */
    private boolean moduleLocked(Progress p, JSONObject course, JSONObject lesson, JSONObject module) throws JSONException {
        if (locked(p, course, lesson)) {
            return true;
        }
        JSONArray modules = lesson.getJSONArray("modules");
        for (int m = 1; m < modules.length(); m++) {
            if (modules.getJSONObject(m) == module) {
                JSONObject before = modules.getJSONObject(m - 1);
                return answeredCount(p, course, lesson, before) < before.getJSONArray("cards").length();
            }
        }
        return false;
    }

    private JSONArray moduleList(Progress p, JSONObject course, JSONObject lesson) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray modules = lesson.getJSONArray("modules");
        for (int m = 0; m < modules.length(); m++) {
            JSONObject module = modules.getJSONObject(m);
            int total = module.getJSONArray("cards").length();
            out.put(new JSONObject().put("id", module.getInt("id")).put("title", module.getString("title"))
                    .put("is_locked", moduleLocked(p, course, lesson, module))
                    .put("progress", total == 0 ? 0 : answeredCount(p, course, lesson, module) * 100 / total));
        }
        return out;
    }

    private Object modules(ApiServer.Call c) throws Exception {
        JSONObject course = course(c.path.get("course"));
        JSONObject lesson = child(course, "lessons", c.path.get("lesson"), "课时不存在");
        return new JSONObject().put("modules", moduleList(of(c), course, lesson));
    }

    // ---- module cards ----------------------------------------------------------------------

    private Object cards(ApiServer.Call c) throws Exception {
        Progress p = of(c);
        JSONObject course = course(c.path.get("course"));
        JSONObject lesson = child(course, "lessons", c.path.get("lesson"), "课时不存在");
        JSONObject module = child(lesson, "modules", c.path.get("module"), "模块不存在");
        checkOpen(p, course, lesson);
        if (moduleLocked(p, course, lesson, module)) {
            throw new ApiServer.Refusal(403, "请先完成上一个模块");
        }
        List<JSONObject> cards = moduleCards(module);
        int answered = answeredCount(p, course, lesson, module);
        return new JSONObject().put("module_title", module.getString("title")).put("cards", new JSONArray(cards))
                .put("current_index", answered >= cards.size() ? 0 : answered);
    }

    /** Flattens {"seq": [values]} (or an array of such) into the chosen values. */
    private static List<String> chosen(Object answers) {
        List<String> out = new ArrayList<>();
        if (answers instanceof JSONArray) {
            JSONArray array = (JSONArray) answers;
            for (int i = 0; i < array.length(); i++) {
                Object item = array.opt(i);
                if (item instanceof JSONObject && ((JSONObject) item).has("answers")) {
                    out.addAll(chosen(((JSONObject) item).opt("answers")));
                } else if (item instanceof JSONArray || item instanceof JSONObject) {
                    out.addAll(chosen(item));
                } else if (item != null) {
                    out.add(String.valueOf(item));
                }
            }
        } else if (answers instanceof JSONObject) {
            JSONObject object = (JSONObject) answers;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                out.addAll(chosen(object.opt(keys.next())));
            }
        }
        return out;
    }

    /** The self-mark ("results") inside a posted answer, or null. */
    private static String mark(Object answers) {
        if (answers instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) answers).length(); i++) {
                String found = mark(((JSONArray) answers).opt(i));
                if (found != null) {
                    return found;
                }
            }
        } else if (answers instanceof JSONObject && ((JSONObject) answers).has("results")) {
            return ((JSONObject) answers).optString("results");
        }
        return null;
    }

    private boolean correct(int questionId, Object answers) throws Exception {
        JSONObject q = seed.getJSONObject("questions").optJSONObject(String.valueOf(questionId));
        if (q == null) {
            throw new ApiServer.Refusal(400, "题目不存在");
        }
        if (q.optBoolean("self_marked")) {
            // The student compares with the solution and marks the answer: "2" right, "1" wrong.
            return "2".equals(mark(answers));
        }
        List<String> expected = chosen(q.getJSONArray("answer"));
        List<String> given = chosen(answers instanceof JSONObject && ((JSONObject) answers).has("answers")
                ? ((JSONObject) answers).opt("answers") : answers);
        return !given.isEmpty() && new LinkedHashSet<>(given).equals(new LinkedHashSet<>(expected));
    }

    private Object answerCard(ApiServer.Call c) throws Exception {
        Progress p = of(c);
        JSONObject course = course(c.path.get("course"));
        JSONObject lesson = child(course, "lessons", c.path.get("lesson"), "课时不存在");
        JSONObject body = new JSONObject(c.param("_body"));
        int target = body.getInt("target_id");
        String module = c.path.get("module");
        JSONObject record = new JSONObject().put("type", body.optInt("type")).put("status", body.optInt("status"));
        if (body.optInt("type") == 2) {
            record.put("correct", correct(target, body.opt("answers")));
        }
        if ("0".equals(module)) {
            // Weak-point practice: a card answered right again leaves the weak list.
            for (String k : new ArrayList<>(p.cards.keySet())) {
                if (k.startsWith(course.getInt("id") + "/" + lesson.getInt("id") + "/") && k.endsWith("/" + target)
                        && record.optBoolean("correct")) {
                    p.cards.get(k).put("correct", true);
                }
            }
            return new JSONObject().put("correct", record.optBoolean("correct"));
        }
        checkOpen(p, course, lesson);
        child(lesson, "modules", module, "模块不存在");
        p.cards.put(key(course.getInt("id"), lesson.getInt("id"), module, target), record);
        return new JSONObject().put("correct", record.optBoolean("correct"));
    }

    private Object moduleResult(ApiServer.Call c) throws Exception {
        Progress p = of(c);
        JSONObject course = course(c.path.get("course"));
        JSONObject lesson = child(course, "lessons", c.path.get("lesson"), "课时不存在");
        JSONObject module = child(lesson, "modules", c.path.get("module"), "模块不存在");
        JSONArray modules = lesson.getJSONArray("modules");
        int next = 0;
        for (int m = 0; m + 1 < modules.length(); m++) {
            if (modules.getJSONObject(m) == module) {
                next = modules.getJSONObject(m + 1).getInt("id");
            }
        }
        return new JSONObject().put("course_id", course.getInt("id")).put("lesson_id", lesson.getInt("id"))
                .put("module_id", module.getInt("id")).put("title", module.getString("title"))
                .put("progress", moduleScore(p, course, lesson, module)).put("next_module_id", next);
    }

    private Object weakCards(ApiServer.Call c) throws Exception {
        Progress p = of(c);
        JSONObject course = course(c.path.get("course"));
        JSONObject lesson = child(course, "lessons", c.path.get("lesson"), "课时不存在");
        return new JSONObject().put("module_title", lesson.getString("title")).put("current_index", 0)
                .put("cards", new JSONArray(weak(p, course, lesson)));
    }

    private Object weakReport(ApiServer.Call c) throws Exception {
        Progress p = of(c);
        JSONObject course = course(c.path.get("course"));
        JSONObject lesson = child(course, "lessons", c.path.get("lesson"), "课时不存在");
        Set<String> names = new LinkedHashSet<>();
        for (JSONObject card : weak(p, course, lesson)) {
            JSONArray knowledges = card.optJSONArray("knowledges");
            for (int i = 0; knowledges != null && i < knowledges.length(); i++) {
                names.add(knowledges.getJSONObject(i).getString("name"));
            }
        }
        int done = lessonProgress(p, course, lesson);
        return new JSONObject().put("weak_knowledges", new JSONArray(names)).put("progress", done)
                .put("level", names.isEmpty() ? "优秀" : names.size() == 1 ? "良好" : "待提高").put("level_img", "");
    }

    // ---- course exam -----------------------------------------------------------------------

    private Object exam(ApiServer.Call c) throws Exception {
        JSONObject course = course(c.path.get("course"));
        JSONArray out = new JSONArray();
        JSONArray ids = course.getJSONArray("exam");
        for (int i = 0; i < ids.length(); i++) {
            out.put(question(ids.getInt(i)));
        }
        return new JSONObject().put("questions", out);
    }

    private Object submitExam(ApiServer.Call c) throws Exception {
        Progress p = of(c);
        JSONObject course = course(c.path.get("course"));
        JSONArray answers = new JSONArray(c.param("_body"));
        JSONArray ids = course.getJSONArray("exam");
        int right = 0;
        JSONArray details = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            Object given = null;
            for (int a = 0; a < answers.length(); a++) {
                if (answers.getJSONObject(a).optInt("id") == ids.getInt(i)) {
                    given = answers.getJSONObject(a);
                }
            }
            boolean ok = given != null && correct(ids.getInt(i), given);
            right += ok ? 1 : 0;
            details.put(new JSONObject().put("id", ids.getInt(i)).put("correct", ok));
        }
        int score = ids.length() == 0 ? 0 : right * 100 / ids.length();
        p.exams.put(course.getInt("id"), new JSONObject().put("score", score).put("has_weak", right < ids.length()));
        return new JSONObject().put("score", score).put("correct_count", right).put("question_count", ids.length())
                .put("answers", details);
    }

    private Object attachment(ApiServer.Call c) throws Exception {
        String name = c.param("image");
        if (name.isEmpty()) {
            throw new ApiServer.Refusal(400, "请选择图片");
        }
        int id = nextOrder.incrementAndGet();
        String url = "/media/course/attachment/" + c.user.getInt("id") + "/" + name;
        return new JSONArray().put(new JSONObject().put("image_id", id).put("preview_url", url).put("raw_url", url));
    }

    // ---- vocabulary ------------------------------------------------------------------------

    private Object words(ApiServer.Call c) throws Exception {
        Progress p = of(c);
        JSONArray all = seed.getJSONArray("vocabulary");
        JSONArray left = new JSONArray();
        int mastered = 0;
        for (int i = 0; i < all.length(); i++) {
            JSONObject word = all.getJSONObject(i);
            if (p.words.getOrDefault(word.getInt("id"), 0) >= 3) {
                mastered++;
            } else {
                left.put(word);
            }
        }
        return new JSONObject().put("total", all.length()).put("mastered", mastered).put("vocabulary", left);
    }

    private Object postWords(ApiServer.Call c) throws Exception {
        Progress p = of(c);
        JSONArray posted = new JSONObject(c.param("_body")).getJSONArray("vocabulary");
        for (int i = 0; i < posted.length(); i++) {
            JSONObject item = posted.getJSONObject(i);
            p.words.put(item.getInt("id"), item.getInt("result"));
        }
        return new JSONObject().put("count", posted.length());
    }

    private Object resetWords(ApiServer.Call c) throws Exception {
        of(c).words.clear();
        return new JSONObject();
    }

    // ---- payment ---------------------------------------------------------------------------

    /** Makes an order for the course; payment happens in the pay SDK, so the course stays locked. */
    private Object submitOrder(ApiServer.Call c) throws Exception {
        JSONObject body = new JSONObject(c.param("_body"));
        JSONArray products = body.getJSONArray("products");
        if (products.length() == 0) {
            throw new ApiServer.Refusal(400, "订单中没有商品");
        }
        int method = body.getInt("pay_method");
        JSONArray out = new JSONArray();
        for (int i = 0; i < products.length(); i++) {
            JSONObject course = course(String.valueOf(products.getJSONObject(i).getInt("id")));
            if (course.optBoolean("free")) {
                throw new ApiServer.Refusal(400, "免费课程无需购买");
            }
            out.put(new JSONObject().put("id", course.getInt("id")).put("kind", 1).put("title", course.getString("title"))
                    .put("cover", course.optString("cover")).put("description", course.optString("description"))
                    .put("price", Float.parseFloat(course.optBoolean("onsale") ? course.getString("sale_price") : course.getString("price"))));
        }
        int order = nextOrder.incrementAndGet();
        JSONObject pay = new JSONObject();
        if (method == 2) {
            pay.put("message", "out_trade_no=\"" + order + "\"&subject=\"" + out.getJSONObject(0).getString("title") + "\"");
        } else if (method == 1) {
            pay.put("appid", "wx_uda").put("partnerid", "1900000001").put("prepayid", "wx" + order)
                    .put("package", "Sign=WXPay").put("noncestr", "n" + order).put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                    .put("sign", "unsigned");
        } else if (method != 4 && method != 5) {
            throw new ApiServer.Refusal(400, "不支持的支付方式");
        }
        return new JSONObject().put("id", order).put("pay_method", method).put("products", out).put("pay_parameters", pay)
                .put("paid", false);
    }

    private Object exchange(ApiServer.Call c) throws Exception {
        String code = new JSONObject(c.param("_body")).optString("exchange_code").trim();
        JSONObject known = seed.getJSONObject("exchange_codes").optJSONObject(code);
        if (known == null) {
            throw new ApiServer.Refusal(400, "兑换码无效，请核对后重新输入");
        }
        if (!usedCodes.add(code)) {
            throw new ApiServer.Refusal(400, "该兑换码已被使用");
        }
        JSONObject course = course(String.valueOf(known.getInt("course")));
        of(c).purchased.add(course.getInt("id"));
        return new JSONObject().put("status", 1).put("detail", known.getString("detail"))
                .put("product", new JSONObject().put("id", course.getInt("id")).put("kind", 1)
                        .put("name", course.getString("title")).put("description", course.optString("description")));
    }

    private Object media(ApiServer.Call c) throws Exception {
        return ApiServer.mediaFile(c, c.path.get("name"), "video/mp4");
    }
}
