/*
 * Stand-in for the app's API server, schedule part: subjects' books and the chosen book's
 * schedule (chapters, lessons, lesson cards, card detail, the practice modules beside them), the
 * study plan (today's and a day's plan, important items, the day's gain, the weekly subject plan,
 * the week target, plan templates), adaptive learning steps, and the memory lists (inventory) with
 * their cards. State is kept per user in memory, seeded from stubs/server/seed/schedule.json.
 */
package server;

import java.time.LocalDate;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ScheduleRoutes {
    private final ApiServer server;
    private final JSONObject seed;
    /** Per user: reading positions, plan, events, gains, adaptive progress, card statuses. */
    private final Map<Integer, JSONObject> states = new ConcurrentHashMap<>();
    private final AtomicInteger nextEvent = new AtomicInteger(5000);

    private ScheduleRoutes(ApiServer server) throws Exception {
        this.server = server;
        this.seed = server.seed("schedule");
    }

    static void register(ApiServer s) {
        ScheduleRoutes r;
        try {
            r = new ScheduleRoutes(s);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        s.route("GET", "/api/book/type/list", true, r::shelves);
        s.route("POST", "/api/user/book/select", true, r::selectBook);
        s.route("GET", "/api/sync_book_schedule/{book_id}", true, r::schedule);
        s.route("POST", "/api/sync_book_schedule/{book_id}", true, r::savePosition);
        s.route("GET", "/api/question/practice/info", true, r::practiceInfo);
        s.route("GET", "/api/user/get_lesson_cards/{lesson_id}", true, r::lessonCards);
        s.route("GET", "/api/user/get_section_detail/{lesson_plan_id}/{card_id}", true, r::sectionDetail);
        s.route("GET", "/api/user/get_today_plan", true, r::todayPlan);
        s.route("GET", "/api/user/get_daily_plan", true, r::dailyPlan);
        s.route("POST", "/api/user/add_event_item", true, r::addEvent);
        s.route("POST", "/api/user/edit_event_item/{id}", true, r::editEvent);
        s.route("DELETE", "/api/user/delete_event_item/{id}", true, r::deleteEvent);
        s.route("POST", "/api/user/edit_daily_gain", true, r::editGain);
        s.route("POST", "/api/user/edit_weekly_target", true, r::editTarget);
        s.route("GET", "/api/user/get_weekly_subject_plan", true, r::weeklyPlan);
        s.route("POST", "/api/user/edit_weekly_subject_plan", true, r::editWeeklyPlan);
        s.route("POST", "/api/user/choose_plan_templates", true, r::chooseTemplate);
        s.route("GET", "/api/al/item/get", true, r::alStart);
        s.route("POST", "/api/al/item/submit", true, r::alSubmit);
        s.route("GET", "/api/user/inventory", true, r::inventory);
        s.route("GET", "/api/user/inventory/progress/{id}", true, r::inventoryProgress);
        s.route("GET", "/api/user/inventory/cards/{id}/{kind}", true, r::inventoryCards);
        s.route("GET", "/api/inventory/detail/{abstract_id}/{inventory_id}", true, r::inventoryDetail);
        s.route("POST", "/api/inventory/cards/post/{inventory_id}", true, r::postCards);
    }

    /** A user's state, made on first use; the plan's week target and items come from the seed. */
    private JSONObject state(ApiServer.Call c) throws JSONException {
        int id = c.user.getInt("id");
        JSONObject st = states.get(id);
        if (st == null) {
            JSONObject plan = seed.getJSONObject("plan");
            JSONArray events = new JSONArray();
            JSONArray seeded = plan.getJSONArray("events");
            for (int i = 0; i < seeded.length(); i++) {
                events.put(new JSONObject(seeded.getJSONObject(i).toString())
                        .put("id", 900 + i).put("date", LocalDate.now().toString()).put("skipped", new JSONArray()));
            }
            st = new JSONObject().put("positions", new JSONObject()).put("events", events)
                    .put("gains", new JSONObject()).put("week_target", plan.getString("week_target"))
                    .put("week_target_reward", plan.getString("week_target_reward"))
                    .put("weekly", new JSONObject()).put("cards", new JSONObject());
            states.put(id, st);
        }
        return st;
    }

    private static int intParam(ApiServer.Call c, String name) throws ApiServer.Refusal {
        try {
            return Integer.parseInt(c.param(name).trim());
        } catch (NumberFormatException e) {
            throw new ApiServer.Refusal(400, "参数错误: " + name);
        }
    }

    private static int pathInt(ApiServer.Call c, String name) throws ApiServer.Refusal {
        try {
            return Integer.parseInt(c.path.get(name));
        } catch (NumberFormatException e) {
            throw new ApiServer.Refusal(400, "参数错误: " + name);
        }
    }

    // ---- books and schedules ------------------------------------------------------------------

    private Object shelves(ApiServer.Call c) throws Exception {
        int subject = intParam(c, "subject");
        JSONArray out = new JSONArray();
        JSONArray shelves = seed.getJSONArray("shelves");
        for (int i = 0; i < shelves.length(); i++) {
            JSONObject shelf = shelves.getJSONObject(i);
            if (shelf.getInt("subject") == subject) {
                out.put(new JSONObject().put("name", shelf.getString("name")).put("books", shelf.getJSONArray("books")));
            }
        }
        return out;
    }

    private JSONObject book(int bookId) throws JSONException {
        JSONArray shelves = seed.getJSONArray("shelves");
        for (int i = 0; i < shelves.length(); i++) {
            JSONArray books = shelves.getJSONObject(i).getJSONArray("books");
            for (int j = 0; j < books.length(); j++) {
                if (books.getJSONObject(j).getInt("id") == bookId) {
                    return books.getJSONObject(j).put("subject", shelves.getJSONObject(i).getInt("subject"));
                }
            }
        }
        return null;
    }

    /** Chooses the subject's book: the profile's selected_books then names it. */
    private Object selectBook(ApiServer.Call c) throws Exception {
        int subject = intParam(c, "subject");
        JSONObject book = book(intParam(c, "book_id"));
        if (book == null || book.getInt("subject") != subject) {
            throw new ApiServer.Refusal(400, "没有这本教材");
        }
        JSONObject selected = c.user.optJSONObject("selected_books");
        if (selected == null) {
            selected = new JSONObject();
            c.user.put("selected_books", selected);
        }
        selected.put(String.valueOf(subject), new JSONObject().put("id", book.getInt("id")).put("name", book.getString("name")));
        return new JSONObject().put("subject", subject).put("book_id", book.getInt("id"));
    }

    private JSONArray chapters(int bookId) throws Exception {
        JSONArray chapters = seed.getJSONObject("schedules").optJSONArray(String.valueOf(bookId));
        if (chapters == null) {
            throw new ApiServer.Refusal(404, "没有这本教材的课程表");
        }
        return chapters;
    }

    /** The chosen book's chapters and lessons, with the user's reading position and lessons read. */
    private Object schedule(ApiServer.Call c) throws Exception {
        int bookId = pathInt(c, "book_id");
        JSONArray chapters = chapters(bookId);
        JSONObject st = state(c);
        JSONObject position = st.getJSONObject("positions").optJSONObject(String.valueOf(bookId));
        JSONArray read = st.optJSONArray("read");
        JSONArray out = new JSONArray();
        for (int i = 0; i < chapters.length(); i++) {
            JSONObject chapter = chapters.getJSONObject(i);
            JSONArray lessons = new JSONArray();
            for (int j = 0; j < chapter.getJSONArray("lessons").length(); j++) {
                JSONObject lesson = chapter.getJSONArray("lessons").getJSONObject(j);
                lessons.put(new JSONObject().put("id", lesson.getInt("id")).put("title", lesson.getString("title"))
                        .put("duration", lesson.getInt("duration")).put("is_done", contains(read, lesson.getInt("id"))));
            }
            out.put(new JSONObject().put("id", chapter.getInt("id")).put("chapter_id", chapter.getInt("id"))
                    .put("title", chapter.getString("title")).put("lessons", lessons));
        }
        JSONObject first = chapters.getJSONObject(0);
        return new JSONObject().put("book_id", bookId).put("chapters", out)
                .put("current_chapter", position == null ? first.getInt("id") : position.getInt("chapter"))
                .put("current_lesson", position == null ? first.getJSONArray("lessons").getJSONObject(0).getInt("id")
                        : position.getInt("lesson"));
    }

    /** Saves the reading position: a chapter of the book and a lesson of that chapter. */
    private Object savePosition(ApiServer.Call c) throws Exception {
        int bookId = pathInt(c, "book_id");
        int chapterId = intParam(c, "chapter_id");
        int lessonId = intParam(c, "lesson_id");
        JSONArray chapters = chapters(bookId);
        for (int i = 0; i < chapters.length(); i++) {
            JSONObject chapter = chapters.getJSONObject(i);
            if (chapter.getInt("id") == chapterId && lesson(chapter, lessonId) != null) {
                state(c).getJSONObject("positions").put(String.valueOf(bookId),
                        new JSONObject().put("chapter", chapterId).put("lesson", lessonId));
                return new JSONObject().put("current_chapter", chapterId).put("current_lesson", lessonId);
            }
        }
        throw new ApiServer.Refusal(400, "章节不存在");
    }

    private static JSONObject lesson(JSONObject chapter, int lessonId) throws JSONException {
        JSONArray lessons = chapter.getJSONArray("lessons");
        for (int j = 0; j < lessons.length(); j++) {
            if (lessons.getJSONObject(j).getInt("id") == lessonId) {
                return lessons.getJSONObject(j);
            }
        }
        return null;
    }

    private static boolean contains(JSONArray values, int value) {
        for (int i = 0; values != null && i < values.length(); i++) {
            if (values.optInt(i) == value) {
                return true;
            }
        }
        return false;
    }

    /** The subject's practice modules, with how often the user practised each. */
    private Object practiceInfo(ApiServer.Call c) throws Exception {
        JSONArray modules = seed.getJSONObject("modules").optJSONArray(c.param("subject"));
        return new JSONObject().put("ability", 0).put("today_question_count", 0).put("yesterday_question_count", 0)
                .put("modules", modules == null ? new JSONArray() : modules);
    }

    /** Finds a lesson of any book: [chapter, lesson]. */
    private JSONObject[] findLesson(int lessonId) throws JSONException {
        JSONObject schedules = seed.getJSONObject("schedules");
        for (Iterator<String> it = schedules.keys(); it.hasNext(); ) {
            JSONArray chapters = schedules.getJSONArray(it.next());
            for (int i = 0; i < chapters.length(); i++) {
                JSONObject lesson = lesson(chapters.getJSONObject(i), lessonId);
                if (lesson != null) {
                    return new JSONObject[] {chapters.getJSONObject(i), lesson};
                }
            }
        }
        return null;
    }

    /** A lesson's cards; opening it marks the lesson read. */
    private Object lessonCards(ApiServer.Call c) throws Exception {
        int lessonId = pathInt(c, "lesson_id");
        JSONObject[] found = findLesson(lessonId);
        if (found == null) {
            throw new ApiServer.Refusal(404, "课程不存在");
        }
        JSONArray cards = new JSONArray();
        JSONArray ids = found[1].getJSONArray("cards");
        for (int i = 0; i < ids.length(); i++) {
            cards.put(new JSONObject().put("id", ids.getInt(i)));
        }
        JSONArray lessons = new JSONArray();
        if (cards.length() > 0) {
            JSONObject st = state(c);
            JSONArray read = st.optJSONArray("read");
            if (read == null) {
                read = new JSONArray();
                st.put("read", read);
            }
            if (!contains(read, lessonId)) {
                read.put(lessonId);
            }
            lessons.put(new JSONObject().put("id", lessonId).put("score", 0));
        }
        return new JSONObject().put("chapter_id", found[0].getInt("id")).put("title", found[1].getString("title"))
                .put("lesson_plan_id", lessonId).put("lessons", lessons).put("cards", cards);
    }

    private Object sectionDetail(ApiServer.Call c) throws Exception {
        JSONObject[] found = findLesson(pathInt(c, "lesson_plan_id"));
        int cardId = pathInt(c, "card_id");
        if (found == null || !contains(found[1].getJSONArray("cards"), cardId)) {
            throw new ApiServer.Refusal(404, "卡片不存在");
        }
        JSONArray cards = seed.getJSONArray("cards");
        for (int i = 0; i < cards.length(); i++) {
            if (cards.getJSONObject(i).getInt("id") == cardId) {
                return cards.getJSONObject(i);
            }
        }
        throw new ApiServer.Refusal(404, "卡片不存在");
    }

    // ---- study plan ---------------------------------------------------------------------------

    private JSONObject template(String kind) throws JSONException {
        JSONObject days = seed.getJSONObject("plan_templates").optJSONObject(kind);
        return days == null ? null : new JSONObject(days.toString());
    }

    private static LocalDate date(ApiServer.Call c) throws ApiServer.Refusal {
        try {
            return LocalDate.parse(c.param("date"));
        } catch (RuntimeException e) {
            throw new ApiServer.Refusal(400, "日期格式不正确");
        }
    }

    private static String subjectName(int id) {
        switch (id) {
            case 1: return "英语";
            case 2: return "数学";
            case 3: return "语文";
            case 4: return "物理";
            case 5: return "化学";
            case 6: return "地理";
            case 7: return "历史";
            case 8: return "政治";
            case 9: return "生物";
            default: return "";
        }
    }

    /** Whether an item shows on a day: once on its date, or repeating daily, weekly, monthly from it. */
    private static boolean occurs(JSONObject event, LocalDate day) throws JSONException {
        LocalDate start = LocalDate.parse(event.getString("date"));
        if (day.isBefore(start) || contains(event.getJSONArray("skipped"), (int) day.toEpochDay())) {
            return false;
        }
        switch (event.getInt("rule")) {
            case 1: return day.equals(start);
            case 2: return true;
            case 3: return day.getDayOfWeek() == start.getDayOfWeek();
            case 4: return day.getDayOfMonth() == start.getDayOfMonth();
            default: return false;
        }
    }

    private JSONObject plan(ApiServer.Call c, LocalDate day) throws JSONException {
        JSONObject st = state(c);
        JSONArray subjects = new JSONArray();
        JSONArray ids = st.getJSONObject("weekly").optJSONArray(String.valueOf(day.getDayOfWeek().getValue()));
        for (int i = 0; ids != null && i < ids.length(); i++) {
            subjects.put(new JSONObject().put("id", ids.getInt(i)).put("name", subjectName(ids.getInt(i))));
        }
        JSONArray items = new JSONArray();
        JSONArray events = st.getJSONArray("events");
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.getJSONObject(i);
            if (occurs(event, day)) {
                items.put(new JSONObject().put("id", event.getInt("id")).put("status", event.getInt("status"))
                        .put("rule", event.getInt("rule")).put("text", event.getString("text")));
            }
        }
        JSONObject gain = st.getJSONObject("gains").optJSONObject(day.toString());
        return new JSONObject().put("date", day.toString()).put("subject_plans", new JSONObject().put("subjects", subjects))
                .put("items", items).put("gain", gain == null ? new JSONObject() : gain);
    }

    /** Today's plan with this week's range (Monday to Sunday) and the week target. */
    private Object todayPlan(ApiServer.Call c) throws Exception {
        LocalDate today = LocalDate.now();
        JSONObject st = state(c);
        LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
        return plan(c, today).put("start_date", monday.toString()).put("end_date", monday.plusDays(6).toString())
                .put("week_target", st.getString("week_target")).put("week_target_reward", st.getString("week_target_reward"));
    }

    private Object dailyPlan(ApiServer.Call c) throws Exception {
        return plan(c, date(c));
    }

    private static int rule(ApiServer.Call c) throws ApiServer.Refusal {
        int rule = intParam(c, "rule");
        if (rule < 1 || rule > 4) {
            throw new ApiServer.Refusal(400, "重复方式不正确");
        }
        return rule;
    }

    private static String text(ApiServer.Call c) throws ApiServer.Refusal {
        String text = c.param("text").trim();
        if (text.isEmpty()) {
            throw new ApiServer.Refusal(400, "内容不能为空");
        }
        return text;
    }

    private Object addEvent(ApiServer.Call c) throws Exception {
        JSONObject st = state(c);
        int id = nextEvent.incrementAndGet();
        JSONObject event = new JSONObject().put("id", id).put("date", date(c).toString()).put("status", intParam(c, "status"))
                .put("text", text(c)).put("rule", rule(c)).put("skipped", new JSONArray());
        st.getJSONArray("events").put(event);
        return new JSONObject().put("id", id);
    }

    private JSONObject event(ApiServer.Call c) throws Exception {
        JSONArray events = state(c).getJSONArray("events");
        int id = pathInt(c, "id");
        for (int i = 0; i < events.length(); i++) {
            if (events.getJSONObject(i).getInt("id") == id) {
                return events.getJSONObject(i);
            }
        }
        throw new ApiServer.Refusal(404, "事项不存在");
    }

    private Object editEvent(ApiServer.Call c) throws Exception {
        JSONObject event = event(c);
        event.put("status", intParam(c, "status")).put("text", text(c)).put("rule", rule(c));
        return new JSONObject().put("id", event.getInt("id"));
    }

    /** delete_scope 2 removes a repeating item on every day; 1 removes it from today only (or whole, if it doesn't repeat). */
    private Object deleteEvent(ApiServer.Call c) throws Exception {
        JSONObject event = event(c);
        int scope = intParam(c, "delete_scope");
        if (scope == 1 && event.getInt("rule") != 1) {
            event.getJSONArray("skipped").put((int) LocalDate.now().toEpochDay());
        } else if (scope == 1 || scope == 2) {
            JSONArray events = state(c).getJSONArray("events");
            for (int i = 0; i < events.length(); i++) {
                if (events.getJSONObject(i) == event) {
                    events.remove(i);
                    break;
                }
            }
        } else {
            throw new ApiServer.Refusal(400, "删除范围不正确");
        }
        return new JSONObject();
    }

    private Object editGain(ApiServer.Call c) throws Exception {
        LocalDate day = date(c);
        JSONObject gain = new JSONObject().put("emotion", intParam(c, "emotion")).put("text", c.param("text"));
        state(c).getJSONObject("gains").put(day.toString(), gain);
        return gain;
    }

    private Object editTarget(ApiServer.Call c) throws Exception {
        JSONObject st = state(c);
        st.put("week_target", c.param("week_target")).put("week_target_reward", c.param("week_target_reward"));
        return new JSONObject().put("week_target", st.getString("week_target"))
                .put("week_target_reward", st.getString("week_target_reward"));
    }

    /** Each weekday with every plan subject, status 1 for those planned that day. */
    private Object weeklyPlan(ApiServer.Call c) throws Exception {
        JSONObject weekly = state(c).getJSONObject("weekly");
        JSONArray all = seed.getJSONArray("plan_subjects");
        JSONArray days = new JSONArray();
        for (int day = 1; day <= 7; day++) {
            JSONArray chosen = weekly.optJSONArray(String.valueOf(day));
            JSONArray subjects = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                int id = all.getInt(i);
                subjects.put(new JSONObject().put("id", id).put("name", subjectName(id)).put("status", contains(chosen, id) ? 1 : 0));
            }
            days.put(new JSONObject().put("week_day", day).put("subjects", subjects));
        }
        return new JSONObject().put("data", days);
    }

    private Object editWeeklyPlan(ApiServer.Call c) throws Exception {
        JSONArray days;
        try {
            days = new JSONArray(c.param("_body"));
        } catch (JSONException e) {
            throw new ApiServer.Refusal(400, "计划格式不正确");
        }
        JSONObject weekly = state(c).getJSONObject("weekly");
        for (int i = 0; i < days.length(); i++) {
            JSONObject day = days.getJSONObject(i);
            int weekDay = day.getInt("week_day");
            if (weekDay < 1 || weekDay > 7) {
                throw new ApiServer.Refusal(400, "星期不正确");
            }
            weekly.put(String.valueOf(weekDay), day.getJSONArray("subject_ids"));
        }
        return new JSONObject();
    }

    /** Applies a plan template (kind 0: none, an empty week) to the weekly subject plan; the profile then tells it was chosen. */
    private Object chooseTemplate(ApiServer.Call c) throws Exception {
        JSONObject days = template(c.param("kind"));
        if (days == null) {
            throw new ApiServer.Refusal(400, "没有这个计划模板");
        }
        state(c).put("weekly", days);
        c.user.put("has_chosen_plan_template", true);
        return new JSONObject();
    }

    // ---- adaptive learning -------------------------------------------------------------------

    private JSONArray alQuestions(ApiServer.Call c) throws Exception {
        JSONArray pool = seed.getJSONObject("al").optJSONArray(c.param("subject"));
        if (pool == null || pool.length() == 0) {
            throw new ApiServer.Refusal(404, "该科目暂无自适应学习内容");
        }
        return pool;
    }

    private static JSONObject questionStep(JSONObject run, JSONObject q) throws JSONException {
        return new JSONObject().put("step_kind", 2).put("id", q.getInt("id")).put("kind", q.getInt("kind"))
                .put("kind_name", q.getString("kind_name")).put("subject_id", q.getInt("subject_id"))
                .put("adaptive_id", run.getString("adaptive_id")).put("data", q);
    }

    /** Starts a run on the subject: its first step. */
    private Object alStart(ApiServer.Call c) throws Exception {
        JSONArray pool = alQuestions(c);
        JSONObject run = new JSONObject().put("adaptive_id", java.util.UUID.randomUUID().toString())
                .put("subject", c.param("subject")).put("asked", 0).put("right", 0);
        state(c).put("al", run);
        return questionStep(run, pool.getJSONObject(0));
    }

    /**
     * Scores the answer to the run's current step against the stored one, then gives the next
     * step, or, after the last, the closing step with the level reached.
     */
    private Object alSubmit(ApiServer.Call c) throws Exception {
        JSONObject run = state(c).optJSONObject("al");
        if (run == null || !run.getString("adaptive_id").equals(c.param("adaptive_id"))
                || !run.getString("subject").equals(c.param("subject"))) {
            throw new ApiServer.Refusal(400, "本次学习已结束，请重新开始");
        }
        JSONArray pool = alQuestions(c);
        JSONObject current = pool.getJSONObject(run.getInt("asked"));
        JSONObject answer;
        try {
            answer = new JSONObject(c.param("_body"));
        } catch (JSONException e) {
            throw new ApiServer.Refusal(400, "提交格式不正确");
        }
        if (answer.optInt("id") != current.getInt("id")) {
            throw new ApiServer.Refusal(400, "提交的不是当前题目");
        }
        int asked = run.getInt("asked") + 1;
        run.put("asked", asked).put("right", run.getInt("right") + (PracticeRoutes.score(current, answer) == 1 ? 1 : 0));
        if (asked < pool.length()) {
            return questionStep(run, pool.getJSONObject(asked));
        }
        int percent = run.getInt("right") * 100 / asked;
        String level = "";
        JSONArray levels = seed.getJSONArray("al_levels");
        for (int i = levels.length() - 1; i >= 0; i--) {
            if (percent >= levels.getJSONObject(i).getInt("min")) {
                level = levels.getJSONObject(i).getString("level");
            }
        }
        state(c).remove("al");
        return new JSONObject().put("step_kind", 0).put("adaptive_id", run.getString("adaptive_id"))
                .put("level", level).put("right_count", run.getInt("right")).put("count", asked);
    }

    // ---- memory lists -------------------------------------------------------------------------

    private JSONObject list(int id) throws Exception {
        JSONArray lists = seed.getJSONArray("inventory");
        for (int i = 0; i < lists.length(); i++) {
            if (lists.getJSONObject(i).getInt("id") == id) {
                return lists.getJSONObject(i);
            }
        }
        throw new ApiServer.Refusal(404, "记忆清单不存在");
    }

    private int status(ApiServer.Call c, int cardId) throws JSONException {
        return state(c).getJSONObject("cards").optInt(String.valueOf(cardId), 0);
    }

    private JSONObject card(ApiServer.Call c, JSONObject card) throws JSONException {
        int status = status(c, card.getInt("id"));
        return new JSONObject(card.toString()).put("status", status)
                .put("status_name", seed.getJSONObject("card_status_names").getString(String.valueOf(status)));
    }

    /** The share of a list's cards marked familiar, in percent. */
    private int mastered(ApiServer.Call c, JSONObject list) throws JSONException {
        JSONArray cards = list.getJSONArray("cards");
        int familiar = 0;
        for (int i = 0; i < cards.length(); i++) {
            familiar += status(c, cards.getJSONObject(i).getInt("id")) == 1 ? 1 : 0;
        }
        return cards.length() == 0 ? 0 : familiar * 100 / cards.length();
    }

    private Object inventory(ApiServer.Call c) throws Exception {
        JSONArray lists = seed.getJSONArray("inventory");
        JSONArray out = new JSONArray();
        for (int i = 0; i < lists.length(); i++) {
            JSONObject list = lists.getJSONObject(i);
            out.put(new JSONObject().put("id", list.getInt("id")).put("category", list.getString("category"))
                    .put("title", list.getString("title")).put("color", list.getString("color"))
                    .put("mastered_ratio", mastered(c, list)));
        }
        return new JSONObject().put("data", out);
    }

    private Object inventoryProgress(ApiServer.Call c) throws Exception {
        JSONObject list = list(pathInt(c, "id"));
        JSONArray cards = list.getJSONArray("cards");
        JSONArray ids = new JSONArray();
        JSONArray unfamiliar = new JSONArray();
        for (int i = 0; i < cards.length(); i++) {
            int id = cards.getJSONObject(i).getInt("id");
            ids.put(id);
            if (status(c, id) == 2) {
                unfamiliar.put(id);
            }
        }
        JSONObject deck = new JSONObject().put("title", list.getString("title")).put("slogan", list.getString("slogan"))
                .put("total", cards.length()).put("mastered_ratio", mastered(c, list))
                .put("unfamiliar", unfamiliar.length())
                .put("unfamiliar_ratio", cards.length() == 0 ? 0 : unfamiliar.length() * 100 / cards.length())
                .put("card_ids", ids).put("unfamiliar_cards_ids", unfamiliar);
        return new JSONObject().put("data", deck);
    }

    /** kind 0: every card of the list; kind 1: the unfamiliar ones. */
    private Object inventoryCards(ApiServer.Call c) throws Exception {
        JSONArray cards = list(pathInt(c, "id")).getJSONArray("cards");
        int kind = pathInt(c, "kind");
        JSONArray out = new JSONArray();
        for (int i = 0; i < cards.length(); i++) {
            JSONObject card = card(c, cards.getJSONObject(i));
            if (kind == 0 || card.getInt("status") == 2) {
                out.put(card);
            }
        }
        return new JSONObject().put("data", out);
    }

    private Object inventoryDetail(ApiServer.Call c) throws Exception {
        JSONArray cards = list(pathInt(c, "abstract_id")).getJSONArray("cards");
        int cardId = pathInt(c, "inventory_id");
        for (int i = 0; i < cards.length(); i++) {
            if (cards.getJSONObject(i).getInt("id") == cardId) {
                return new JSONObject().put("data", card(c, cards.getJSONObject(i)));
            }
        }
        throw new ApiServer.Refusal(404, "卡片不存在");
    }

    /** Records each posted card's status (1 familiar, 2 unfamiliar) for the list's cards. */
    private Object postCards(ApiServer.Call c) throws Exception {
        JSONArray cards = list(pathInt(c, "inventory_id")).getJSONArray("cards");
        JSONArray posted;
        try {
            posted = new JSONObject(c.param("_body")).getJSONArray("data");
        } catch (JSONException e) {
            throw new ApiServer.Refusal(400, "提交格式不正确");
        }
        JSONObject statuses = state(c).getJSONObject("cards");
        for (int i = 0; i < posted.length(); i++) {
            JSONObject item = posted.getJSONObject(i);
            int status = item.getInt("status");
            boolean known = false;
            for (int j = 0; j < cards.length(); j++) {
                known |= cards.getJSONObject(j).getInt("id") == item.getInt("id");
            }
            if (!known || status < 0 || status > 2) {
                throw new ApiServer.Refusal(400, "卡片不存在");
            }
            statuses.put(String.valueOf(item.getInt("id")), status);
        }
        return new JSONObject().put("count", posted.length());
    }
}
