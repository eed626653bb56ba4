/*
 * Stand-in for the practice endpoints of the app's API server (part of stubs/server/ApiServer):
 * question sets for brush practice, special topics, mock exams, try-its and the challenge; the
 * submitted answers scored against the stored ones; the wrong-question book, correct and history
 * lists; collecting a question and reporting an erratum. Data: stubs/server/seed/practice.json;
 * the pictures that stems show: stubs/server/seed/media/question/.
 */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PracticeRoutes {
    private static final Map<ApiServer, PracticeRoutes> BY_SERVER = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
    private final ApiServer server;
    private final JSONObject seed;
    private final Map<Integer, JSONObject> questions = new LinkedHashMap<>();
    /** What each user did, by user id. */
    private final Map<Integer, Learner> learners = new ConcurrentHashMap<>();

    /** One user's practice state. */
    static final class Learner {
        /** The last record of each question answered wrong, by question id. */
        final Map<Integer, JSONObject> wrong = new LinkedHashMap<>();
        /** The last record of each question answered right, by question id. */
        final Map<Integer, JSONObject> correct = new LinkedHashMap<>();
        /** Every submitted answer, oldest first. */
        final List<JSONObject> history = new ArrayList<>();
        /** Collected targets as "kind/id". */
        final List<String> collections = new ArrayList<>();
        final List<JSONObject> errata = new ArrayList<>();
        /** Challenges taken, each {wager, score, passed, day}. */
        final List<JSONObject> challenges = new ArrayList<>();
        boolean newbieAwarded;
    }

    private PracticeRoutes(ApiServer server) throws Exception {
        this.server = server;
        this.seed = server.seed("practice");
        JSONArray items = seed.getJSONArray("questions");
        for (int i = 0; i < items.length(); i++) {
            JSONObject q = items.getJSONObject(i);
            questions.put(q.getInt("id"), q);
        }
    }

    static void register(ApiServer s) {
        PracticeRoutes r;
        try {
            r = new PracticeRoutes(s);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        BY_SERVER.put(s, r);
        s.route("GET", "/api/question/practice/fetch/{kind}", true,
                c -> r.questionSet(c, "practices", "kind", c.path.get("kind"), c.param("subject")));
        s.route("POST", "/api/question/practice/fetch/{kind}", true, c -> r.submit(c, 0));
        s.route("GET", "/api/question/specialtopic/fetch/{id}", true,
                c -> r.questionSet(c, "special_topics", "id", c.path.get("id"), ""));
        s.route("POST", "/api/question/specialtopic/fetch/{id}", true, c -> r.submit(c, 5));
        s.route("GET", "/api/question/mock_exam/fetch", true,
                c -> new JSONObject().put("data", r.questionSet(c, "mock_exams", "exam_kind", c.param("exam_kind"), c.param("subject"))));
        s.route("POST", "/api/question/mock_exam/fetch", true, c -> r.submit(c, 7));
        s.route("GET", "/api/question/tryit/fetch/{piece_id}", true,
                c -> r.questionSet(c, "tryits", "piece_id", c.path.get("piece_id"), c.param("subject")));
        s.route("POST", "/api/question/tryit/fetch/{piece_id}", true, c -> r.submit(c, 6));
        s.route("GET", "/api/question/wrong/list/{kind}", true, c -> r.records(r.learner(c).wrong.values(), c));
        s.route("GET", "/api/question/correct/list/{kind}", true, c -> r.records(r.learner(c).correct.values(), c));
        s.route("GET", "/api/question/history/list/{kind}", true, c -> r.records(r.learner(c).history, c));
        s.route("GET", "/api/question/wrong/category", true, r::wrongCategory);
        s.route("POST", "/api/user/collections/add", true, r::collect);
        s.route("GET", "/api/user/collections/delete/{kind}/{id}", true, r::uncollect);
        s.route("DELETE", "/api/user/collections/delete/{kind}/{id}", true, r::uncollect);
        s.route("POST", "/api/user/erratum/submit", true, r::erratum);
        s.route("GET", "/api/omni_challenge/newbie", true, r::newbie);
        s.route("POST", "/api/omni_challenge/newbie", true, r::receiveNewbie);
        s.route("GET", "/api/challenge/wager", true, r::wagers);
        s.route("GET", "/api/challenge/questions/{id}", true, r::challengeQuestions);
        s.route("POST", "/api/question/challenge/submit/{id}", true, r::challengeSubmit);
        s.route("GET", "/api/challenge/rank", true, r::rank);
        s.route("GET", "/media/question/{name}", false, r::picture);
    }

    Learner learner(ApiServer.Call c) throws JSONException {
        return learners.computeIfAbsent(c.user.getInt("id"), id -> new Learner());
    }

    /** The question as the client gets it: the stored one with the user's collected mark. */
    private JSONObject questionFor(int id, ApiServer.Call c) throws Exception {
        JSONObject q = questions.get(id);
        if (q == null) {
            return null;
        }
        JSONObject out = new JSONObject(q.toString());
        out.put("has_collected", collected(server, c, q.getInt("kind"), id));
        return out;
    }

    /** The questions of the set in seed[group] whose key is value (and subject, when given). */
    private JSONArray questionSet(ApiServer.Call c, String group, String key, String value, String subject) throws Exception {
        JSONArray sets = seed.getJSONArray(group);
        for (int i = 0; i < sets.length(); i++) {
            JSONObject set = sets.getJSONObject(i);
            if (!value.equals(String.valueOf(set.opt(key)))) {
                continue;
            }
            if (!subject.isEmpty() && set.has("subject") && !subject.equals(String.valueOf(set.opt("subject")))) {
                continue;
            }
            JSONArray out = new JSONArray();
            JSONArray ids = set.getJSONArray("questions");
            for (int n = 0; n < ids.length(); n++) {
                out.put(questionFor(ids.getInt(n), c));
            }
            return out;
        }
        throw new ApiServer.Refusal(400, "没有找到这组题目");
    }

    /** The stored right answer: the seqs of the options marked as answers. */
    private static List<Integer> rightOptions(JSONObject q) {
        List<Integer> seqs = new ArrayList<>();
        JSONArray options = q.optJSONArray("options");
        for (int i = 0; options != null && i < options.length(); i++) {
            JSONObject option = options.optJSONObject(i);
            if (option.optBoolean("is_answer")) {
                seqs.add(option.optInt("seq"));
            }
        }
        return seqs;
    }

    /**
     * Scores one submitted answer against the stored question: 1 right, 0 wrong, -1 unanswered.
     * A choice is right when the chosen option seqs are the answer's; a marked question carries the
     * user's own mark ("2" right, "1" wrong, "0" none).
     */
    static int score(JSONObject q, JSONObject answer) {
        JSONObject answers = answer.optJSONObject("answers");
        if (q.has("options")) {
            List<Integer> chosen = new ArrayList<>();
            if (answers != null) {
                for (java.util.Iterator<String> keys = answers.keys(); keys.hasNext(); ) {
                    JSONArray values = answers.optJSONArray(keys.next());
                    for (int i = 0; values != null && i < values.length(); i++) {
                        if (!values.isNull(i)) {
                            chosen.add(values.optInt(i));
                        }
                    }
                }
            }
            if (chosen.isEmpty()) {
                return -1;
            }
            List<Integer> right = rightOptions(q);
            return chosen.size() == right.size() && chosen.containsAll(right) ? 1 : 0;
        }
        String mark = answer.optString("results", "0");
        return "2".equals(mark) ? 1 : "1".equals(mark) ? 0 : -1;
    }

    /**
     * Scores a submitted answer list (a JSON array of {kind, id, answers|results, seconds}),
     * records each answer in the user's history, a wrong one in the wrong book and a right one in
     * the correct list, and answers with the counts and the score out of 100.
     */
    JSONObject submit(ApiServer.Call c, int practiceMode) throws Exception {
        JSONArray posted;
        try {
            posted = new JSONArray(c.param("_body"));
        } catch (JSONException e) {
            throw new ApiServer.Refusal(400, "提交的答案格式不正确");
        }
        Learner learner = learner(c);
        String now = java.time.LocalDateTime.now().withNano(0).toString();
        int right = 0;
        int answered = 0;
        int seconds = 0;
        JSONArray results = new JSONArray();
        synchronized (learner) {
            for (int i = 0; i < posted.length(); i++) {
                JSONObject answer = posted.getJSONObject(i);
                JSONObject q = questions.get(answer.optInt("id"));
                if (q == null) {
                    throw new ApiServer.Refusal(400, "题目不存在: " + answer.optInt("id"));
                }
                int score = score(q, answer);
                seconds += answer.optInt("seconds");
                if (score >= 0) {
                    answered++;
                }
                if (score > 0) {
                    right++;
                }
                JSONObject record = new JSONObject(q.toString());
                record.put("target_kind", q.getInt("kind")).put("target_id", q.getInt("id"))
                        .put("record_time", now).put("is_correct", score > 0).put("practice_mode", practiceMode)
                        .put("practice_type", practiceType(practiceMode))
                        .put("user_answer", answer.opt("answers")).put("results", answer.opt("results"));
                learner.history.add(record);
                if (score == 0) {
                    learner.wrong.remove(q.getInt("id"));
                    learner.wrong.put(q.getInt("id"), record);
                } else if (score > 0) {
                    learner.correct.remove(q.getInt("id"));
                    learner.correct.put(q.getInt("id"), record);
                }
                results.put(new JSONObject().put("id", q.getInt("id")).put("kind", q.getInt("kind"))
                        .put("status", score > 0 ? 2 : score == 0 ? 1 : 0));
            }
        }
        int total = posted.length();
        return new JSONObject().put("question_count", total).put("answered_count", answered)
                .put("correct_count", right).put("seconds", seconds)
                .put("score", total == 0 ? 0 : Math.round(right * 100f / total))
                .put("results", results);
    }

    /**
     * The practice category a record counts under in the growth report: 1 synchronous practice,
     * 2 mock exams (special topics, try-its), 10 the challenge.
     */
    static int practiceType(int practiceMode) {
        return practiceMode == 0 ? 1 : practiceMode == 10 ? 10 : 2;
    }

    /**
     * A list of records of the asked subject and kind (0: any; a question kind, or the practice
     * category the growth report lists), newest first, paged by start/limit.
     */
    JSONArray records(java.util.Collection<JSONObject> all, ApiServer.Call c) throws Exception {
        String subject = c.param("subject");
        int kind = Integer.parseInt(c.path.get("kind"));
        List<JSONObject> matching = new ArrayList<>();
        synchronized (learner(c)) {
            for (JSONObject record : all) {
                boolean subjectOk = subject.isEmpty() || "0".equals(subject) || subject.equals(String.valueOf(record.optInt("subject_id")));
                if (subjectOk && (kind == 0 || kind == record.optInt("kind") || kind == record.optInt("practice_type"))) {
                    matching.add(0, record);
                }
            }
        }
        int start = c.param("start").isEmpty() ? 0 : Integer.parseInt(c.param("start"));
        int limit = c.param("limit").isEmpty() ? matching.size() : Integer.parseInt(c.param("limit"));
        JSONArray out = new JSONArray();
        for (int i = start; i < matching.size() && i < start + limit; i++) {
            out.put(matching.get(i));
        }
        return out;
    }

    /** The kinds of question in the user's wrong book for a subject, with their names and counts. */
    JSONArray wrongCategory(ApiServer.Call c) throws Exception {
        String subject = c.param("subject");
        Map<Integer, JSONObject> kinds = new LinkedHashMap<>();
        Learner learner = learner(c);
        synchronized (learner) {
            for (JSONObject record : learner.wrong.values()) {
                if (!subject.isEmpty() && !subject.equals(String.valueOf(record.optInt("subject_id")))) {
                    continue;
                }
                JSONObject kind = kinds.get(record.getInt("kind"));
                if (kind == null) {
                    kind = new JSONObject().put("kind", record.getInt("kind")).put("kind_name", record.optString("kind_name")).put("count", 0);
                    kinds.put(record.getInt("kind"), kind);
                }
                kind.put("count", kind.getInt("count") + 1);
            }
        }
        JSONArray out = new JSONArray();
        for (JSONObject kind : kinds.values()) {
            out.put(kind);
        }
        return out;
    }

    JSONObject collect(ApiServer.Call c) throws Exception {
        String key = c.param("target_kind") + "/" + c.param("target_id");
        Learner learner = learner(c);
        synchronized (learner) {
            if (!learner.collections.contains(key) && !UcenterRoutes.seeded(server, c, key, false)) {
                learner.collections.add(key);
            }
        }
        return new JSONObject().put("target_kind", c.param("target_kind")).put("target_id", c.param("target_id"));
    }

    JSONObject uncollect(ApiServer.Call c) throws Exception {
        String key = c.path.get("kind") + "/" + c.path.get("id");
        Learner learner = learner(c);
        synchronized (learner) {
            if (!learner.collections.remove(key) && !UcenterRoutes.seeded(server, c, key, true)) {
                throw new ApiServer.Refusal(400, "没有收藏过");
            }
        }
        return new JSONObject();
    }

    /** Whether the user has collected the question: here, or among the seeded collections. */
    static boolean collected(ApiServer s, ApiServer.Call c, int kind, int id) throws Exception {
        String key = kind + "/" + id;
        return BY_SERVER.get(s).learner(c).collections.contains(key) || UcenterRoutes.seeded(s, c, key, false);
    }

    JSONObject erratum(ApiServer.Call c) throws Exception {
        if (c.param("body").trim().isEmpty()) {
            throw new ApiServer.Refusal(400, "请填写纠错内容");
        }
        JSONObject erratum = new JSONObject().put("target_type", c.param("target_type"))
                .put("target_kind", c.param("target_kind")).put("target_id", c.param("target_id"))
                .put("body", c.param("body"));
        Learner learner = learner(c);
        synchronized (learner) {
            learner.errata.add(erratum);
        }
        return erratum;
    }

    // ---- the challenge -------------------------------------------------------------------------

    /** The newbie award: not yet delivered until the user receives it once. */
    JSONObject newbie(ApiServer.Call c) throws Exception {
        return new JSONObject().put("delivered", learner(c).newbieAwarded)
                .put("ucoin", seed.getJSONObject("challenge").getInt("newbie_ucoin"));
    }

    JSONObject receiveNewbie(ApiServer.Call c) throws Exception {
        Learner learner = learner(c);
        synchronized (learner) {
            if (learner.newbieAwarded) {
                throw new ApiServer.Refusal(400, "新手奖励已经领过了");
            }
            learner.newbieAwarded = true;
            c.user.put("ucoin_count", c.user.optInt("ucoin_count") + seed.getJSONObject("challenge").getInt("newbie_ucoin"));
        }
        return new JSONObject().put("ucoin_count", c.user.optInt("ucoin_count"));
    }

    private JSONObject wager(String id) throws Exception {
        JSONArray levels = seed.getJSONObject("challenge").getJSONArray("levels");
        for (int i = 0; i < levels.length(); i++) {
            if (id.equals(String.valueOf(levels.getJSONObject(i).opt("id")))) {
                return levels.getJSONObject(i);
            }
        }
        throw new ApiServer.Refusal(400, "没有这个挑战");
    }

    private int challengesToday(Learner learner) {
        String today = java.time.LocalDate.now().toString();
        int n = 0;
        for (JSONObject challenge : learner.challenges) {
            n += today.equals(challenge.optString("day")) ? 1 : 0;
        }
        return n;
    }

    /** The wagers, the rules and how many challenges are left today. */
    JSONObject wagers(ApiServer.Call c) throws Exception {
        JSONObject challenge = seed.getJSONObject("challenge");
        int left = Math.max(0, challenge.getInt("per_day") - challengesToday(learner(c)));
        return new JSONObject().put("levels", challenge.getJSONArray("levels")).put("rules_text", challenge.getString("rules_text"))
                .put("status_text", "今天还可以挑战 " + left + " 次，你有 " + c.user.optInt("ucoin_count") + " U币");
    }

    /**
     * The questions of a wager's challenge; the wager is taken from the user's U-coins now.
     * Refused (error codes the app knows) after three challenges a day or without enough U-coins.
     */
    Object challengeQuestions(ApiServer.Call c) throws Exception {
        JSONObject wager = wager(c.path.get("id"));
        Learner learner = learner(c);
        synchronized (learner) {
            if (challengesToday(learner) >= seed.getJSONObject("challenge").getInt("per_day")) {
                return new JSONObject().put("error_code", 1005).put("detail", "每天只能挑战3次");
            }
            if (c.user.optInt("ucoin_count") < wager.getInt("ucoin")) {
                return new JSONObject().put("error_code", 1014).put("detail", "U币余额不足");
            }
            c.user.put("ucoin_count", c.user.optInt("ucoin_count") - wager.getInt("ucoin"));
            learner.challenges.add(new JSONObject().put("wager", wager.getInt("id")).put("ucoin", wager.getInt("ucoin"))
                    .put("day", java.time.LocalDate.now().toString()).put("submitted", false));
        }
        return new JSONObject().put("questions", questionSet(c, "challenges", "wager", c.path.get("id"), ""));
    }

    /**
     * Scores the challenge like any practice; it is passed with every question answered right and
     * then pays back twice the wager. Submitting needs a challenge taken and not yet submitted.
     */
    JSONObject challengeSubmit(ApiServer.Call c) throws Exception {
        Learner learner = learner(c);
        JSONObject taken = null;
        synchronized (learner) {
            for (JSONObject challenge : learner.challenges) {
                if (!challenge.getBoolean("submitted") && c.path.get("id").equals(String.valueOf(challenge.get("wager")))) {
                    taken = challenge;
                }
            }
        }
        if (taken == null) {
            throw new ApiServer.Refusal(400, "没有进行中的挑战");
        }
        JSONObject scored = submit(c, 10);
        boolean passed = scored.getInt("correct_count") == scored.getInt("question_count");
        int won = passed ? taken.getInt("ucoin") * 2 : 0;
        synchronized (learner) {
            taken.put("submitted", true).put("passed", passed).put("score", scored.getInt("correct_count")).put("won", won);
            c.user.put("ucoin_count", c.user.optInt("ucoin_count") + won);
        }
        return scored.put("result", passed).put("ucoin", won).put("xcoin", 0)
                .put("result_text", passed ? "全部答对，赢得 " + won + " U币！" : "答对 " + scored.getInt("correct_count") + " 题，押上的 " + taken.getInt("ucoin") + " U币输掉了");
    }

    /** A user's standing: U-coins won and questions answered right in challenges. */
    private JSONObject standing(JSONObject user) throws JSONException {
        Learner learner = learners.get(user.getInt("id"));
        int won = 0;
        int right = 0;
        if (learner != null) {
            synchronized (learner) {
                for (JSONObject challenge : learner.challenges) {
                    won += challenge.optInt("won");
                    right += challenge.optInt("score");
                }
            }
        }
        JSONObject school = user.optJSONObject("school");
        return new JSONObject().put("id", user.getInt("id")).put("name", user.optString("username"))
                .put("avatar", user.optString("avatar")).put("school", school == null ? "" : school.optString("name"))
                .put("level_name", "LV" + user.optInt("level", 1)).put("ucoins", won).put("question_count", right);
    }

    /**
     * The ranking by U-coins won in challenges (then questions right): the global board, the
     * board of the user's schoolmates as friends, or the user's own standing ("fields").
     */
    JSONObject rank(ApiServer.Call c) throws Exception {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject user : server.users.values()) {
            if (!user.optBoolean("is_guest")) {
                all.add(standing(user));
            }
        }
        all.sort((a, b) -> a.optInt("ucoins") != b.optInt("ucoins") ? b.optInt("ucoins") - a.optInt("ucoins")
                : b.optInt("question_count") - a.optInt("question_count"));
        JSONObject mySchool = c.user.optJSONObject("school");
        List<JSONObject> friends = new ArrayList<>();
        JSONObject me = null;
        for (int i = 0; i < all.size(); i++) {
            JSONObject s = all.get(i).put("global_rank", i + 1).put("rank", i + 1);
            JSONObject user = server.users.get(s.getInt("id"));
            JSONObject school = user.optJSONObject("school");
            if (mySchool != null && school != null && mySchool.optInt("id") == school.optInt("id")) {
                friends.add(new JSONObject(s.toString()).put("rank", friends.size() + 1));
                s.put("friends_rank", friends.size());
            }
            if (s.getInt("id") == c.user.getInt("id")) {
                me = s;
            }
        }
        int start = c.param("start").isEmpty() ? 0 : Integer.parseInt(c.param("start"));
        int limit = c.param("limit").isEmpty() ? all.size() : Integer.parseInt(c.param("limit"));
        JSONObject out = new JSONObject();
        String fields = c.param("fields");
        if (fields.isEmpty() || fields.contains("global_rank")) {
            out.put("global_rank", new JSONArray(all.subList(Math.min(start, all.size()), Math.min(start + limit, all.size()))));
        }
        if (fields.isEmpty() || fields.contains("friends_rank")) {
            out.put("friends_rank", new JSONArray(friends.subList(Math.min(start, friends.size()), Math.min(start + limit, friends.size()))));
        }
        if (fields.isEmpty() || fields.contains("user")) {
            out.put("user", me == null ? standing(c.user) : me);
        }
        return out;
    }

    /** A picture a question's stem shows ("image" item, url /media/question/NAME): stubs/server/seed/media/question/NAME. */
    private Object picture(ApiServer.Call c) throws Exception {
        return ApiServer.mediaFile(c, "question/" + c.path.get("name"), "image/png");
    }

    // ---- for tests: what the server recorded ---------------------------------------------------

    /**
     * What the server holds for the user with this phone: {"ucoin_count": n, "wrong": [...],
     * "correct": [...], "history": [...], "collections": ["kind/id"...], "errata": [...],
     * "challenges": [...]}.
     */
    public static JSONObject recorded(ApiServer s, String phone) throws JSONException {
        PracticeRoutes r = BY_SERVER.get(s);
        JSONObject out = new JSONObject();
        for (JSONObject user : s.users.values()) {
            Learner l = phone.equals(user.optString("phone")) ? r.learners.get(user.getInt("id")) : null;
            if (phone.equals(user.optString("phone"))) {
                out.put("ucoin_count", user.optInt("ucoin_count"));
            }
            if (l != null) {
                synchronized (l) {
                    out.put("wrong", new JSONArray(l.wrong.values())).put("correct", new JSONArray(l.correct.values()))
                            .put("history", new JSONArray(l.history)).put("collections", new JSONArray(l.collections))
                            .put("errata", new JSONArray(l.errata)).put("challenges", new JSONArray(l.challenges));
                }
            }
        }
        return out;
    }
}
