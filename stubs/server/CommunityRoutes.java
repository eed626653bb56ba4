/*
 * Stand-in for the app's API server, learning circle and classes part: the learning-circle topics
 * and comments (replies, likes, asked questions, a user's topics) and the homework classes
 * (schools, joining by code, assignments scored against the stored answers). Paths are those of
 * res/xml/config_common.xml; data from stubs/server/seed/community.json, state kept in memory.
 */
package server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CommunityRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final ApiServer server;
    /** A stage's group (初中 6, 高中 2, 小学 1) → the groups of its subjects. */
    private final Map<Integer, Set<Integer>> stages = new HashMap<>();
    private final List<JSONObject> sticky = new ArrayList<>();
    /** Newest first, as the circle lists them. */
    private final List<JSONObject> topics = new ArrayList<>();
    private final List<JSONObject> comments = new ArrayList<>();
    /** Comment id → the users who liked it. */
    private final Map<Integer, Set<Integer>> likes = new HashMap<>();
    private final List<JSONObject> schools = new ArrayList<>();
    private final Map<Integer, JSONObject> classes = new HashMap<>();
    /** User id → the classes joined. */
    private final Map<Integer, Set<Integer>> members = new HashMap<>();
    /** User id → the school chosen as current. */
    private final Map<Integer, Integer> currentSchool = new HashMap<>();
    private final List<JSONObject> assignments = new ArrayList<>();
    /** "user:assignment" → the submitted answers, per question id, with the score. */
    private final Map<String, JSONObject> submissions = new HashMap<>();
    /** "user:assignment" → the images attached, per question id. */
    private final Map<String, JSONObject> attachments = new HashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(20000);
    /** Uploaded pictures by their media path ("lc/NAME", "homework/NAME"). */
    private final Map<String, byte[]> media = new HashMap<>();

    private CommunityRoutes(ApiServer server) throws Exception {
        this.server = server;
        JSONObject seed = server.seed("community");
        JSONObject seededStages = seed.getJSONObject("stages");
        for (java.util.Iterator<String> ids = seededStages.keys(); ids.hasNext(); ) {
            String stage = ids.next();
            Set<Integer> groups = new HashSet<>();
            groups.add(Integer.parseInt(stage));
            for (int i = 0; i < seededStages.getJSONArray(stage).length(); i++) {
                groups.add(seededStages.getJSONArray(stage).getInt(i));
            }
            stages.put(Integer.parseInt(stage), groups);
        }
        sticky.addAll(list(seed.getJSONArray("sticky")));
        topics.addAll(list(seed.getJSONArray("topics")));
        topics.sort((a, b) -> b.optString("create_time").compareTo(a.optString("create_time")));
        comments.addAll(list(seed.getJSONArray("comments")));
        Map<Integer, Integer> floors = new HashMap<>();
        for (JSONObject comment : comments) {
            comment.put("seq_id", floors.merge(comment.getInt("topic"), 1, Integer::sum));
        }
        for (JSONObject comment : comments) {
            Set<Integer> users = new HashSet<>();
            for (int i = 0; i < comment.optInt("vote_count"); i++) {
                users.add(-1 - i);
            }
            likes.put(comment.getInt("id"), users);
        }
        for (JSONObject school : list(seed.getJSONArray("schools"))) {
            schools.add(school);
            for (JSONObject room : list(school.getJSONArray("classes"))) {
                room.put("pad_school_id", school.getInt("id"));
                classes.put(room.getInt("id"), room);
            }
        }
        JSONObject seededMembers = seed.getJSONObject("members");
        for (java.util.Iterator<String> users = seededMembers.keys(); users.hasNext(); ) {
            String user = users.next();
            Set<Integer> joined = new LinkedHashSet<>();
            for (int i = 0; i < seededMembers.getJSONArray(user).length(); i++) {
                joined.add(seededMembers.getJSONArray(user).getInt(i));
            }
            members.put(Integer.parseInt(user), joined);
        }
        assignments.addAll(list(seed.getJSONArray("assignments")));
    }

    static void register(ApiServer s) {
        CommunityRoutes r;
        try {
            r = new CommunityRoutes(s);
        } catch (Exception e) {
            throw new IllegalStateException("community seed: " + e, e);
        }
        s.route("GET", "/api/learncircle/topic/list/{id}", true, r::topicList);
        s.route("GET", "/api/learncircle/topic/get/{id}", true, r::topicGet);
        s.route("GET", "/api/learncircle/comment/list/{id}", true, r::commentList);
        s.route("POST", "/api/learncircle/topic/reply/{id}", true, r::reply);
        s.route("POST", "/api/learncircle/comment/commend/{id}", true, r::commend);
        s.route("POST", "/api/learncircle/ask/submit/{id}", true, r::ask);
        s.route("GET", "/api/learncircle/user/topic/list/{id}", true, r::userTopics);
        s.route("GET", "/api/learncircle/user/comment/topic/list/{id}", true, r::userCommentTopics);
        s.route("POST", "/api/homework/school_id", true, r::selectSchool);
        s.route("GET", "/api/homework/class/list", true, r::classList);
        s.route("GET", "/api/homework/class/detail/{code}", true, r::classDetail);
        s.route("POST", "/api/homework/class/join_exit/{code}", true, r::joinExit);
        s.route("GET", "/api/homework/assignment/list/{id}", true, r::assignmentList);
        s.route("GET", "/api/homework/assignment/detail/questions", true, r::assignmentQuestions);
        s.route("POST", "/api/homework/assignment/submit", true, r::submit);
        s.route("POST", "/api/homework/assignment/attachment", true, r::attach);
        s.route("GET", "/page/homework/assignment/report/{course_id}/{id}", true, r::report);
        s.route("GET", "/media/lc/{name}", false, c -> r.picture(c, "lc"));
        s.route("GET", "/media/homework/{name}", false, c -> r.picture(c, "homework"));
    }

    // ---- learning circle ----------------------------------------------------------------------

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            out.add(array.getJSONObject(i));
        }
        return out;
    }

    private static int pathId(ApiServer.Call c, String name) throws ApiServer.Refusal {
        try {
            return Integer.parseInt(c.path.get(name));
        } catch (NumberFormatException e) {
            throw new ApiServer.Refusal(404, "内容不存在");
        }
    }

    /** Items start..start+limit of a list (limit 20 when not given). */
    private static <T> List<T> page(ApiServer.Call c, List<T> items) {
        int start = Math.max(0, c.intParam("start", 0));
        int limit = Math.max(0, c.intParam("limit", 20));
        return items.subList(Math.min(start, items.size()), Math.min(start + limit, items.size()));
    }

    /** The author as the circle shows one: a user of the server. */
    private JSONObject author(int id) throws JSONException {
        JSONObject who = server.users.get(id);
        JSONObject out = new JSONObject().put("id", id);
        if (who != null) {
            out.put("username", who.optString("username")).put("gender", who.optInt("gender"))
                    .put("avatar", who.optString("avatar"));
        }
        return out;
    }

    private JSONObject topic(int id) throws ApiServer.Refusal {
        for (JSONObject topic : topics) {
            if (topic.optInt("id") == id) {
                return topic;
            }
        }
        throw new ApiServer.Refusal(404, "话题不存在");
    }

    private List<JSONObject> commentsOf(int topicId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject comment : comments) {
            if (comment.optInt("topic") == topicId) {
                out.add(comment);
            }
        }
        return out;
    }

    private JSONObject topicOut(JSONObject topic) throws JSONException {
        boolean best = false;
        boolean teacher = false;
        List<JSONObject> replies = commentsOf(topic.getInt("id"));
        for (JSONObject comment : replies) {
            best |= comment.optBoolean("is_best");
            teacher |= comment.optBoolean("from_teacher");
        }
        return new JSONObject().put("id", topic.getInt("id")).put("author", author(topic.getInt("author")))
                .put("body", topic.getString("body")).put("create_time", topic.getString("create_time"))
                .put("n_comment", replies.size()).put("is_pinned", topic.optBoolean("is_pinned"))
                .put("has_optimal_comment", best).put("has_teacher_comment", teacher)
                .put("photos", topic.optJSONArray("photos") == null ? new JSONArray() : topic.getJSONArray("photos"));
    }

    private JSONObject commentOut(JSONObject comment, int userId, boolean withRef) throws JSONException {
        int id = comment.getInt("id");
        JSONObject out = new JSONObject().put("id", id).put("seq_id", comment.optInt("seq_id"))
                .put("author", author(comment.getInt("author"))).put("body", comment.getString("body"))
                .put("create_time", comment.getString("create_time"))
                .put("from_teacher", comment.optBoolean("from_teacher")).put("is_deleted", false)
                .put("liked", likes.get(id).contains(userId)).put("is_best", comment.optBoolean("is_best"))
                .put("vote_count", likes.get(id).size())
                .put("photos", comment.optJSONArray("photos") == null ? new JSONArray() : comment.getJSONArray("photos"));
        if (withRef && comment.optInt("ref_comment") > 0) {
            for (JSONObject ref : comments) {
                if (ref.getInt("id") == comment.getInt("ref_comment")) {
                    out.put("ref_comment", commentOut(ref, userId, false));
                }
            }
        }
        return out;
    }

    /** The groups a list of this group shows: a stage's list shows its subjects' topics too. */
    private Set<Integer> groupsOf(int group) {
        Set<Integer> groups = new HashSet<>();
        groups.add(group);
        if (stages.containsKey(group)) {
            groups.addAll(stages.get(group));
        }
        return groups;
    }

    /** The topics of a group: the sticky links and a page of topics (API version 2). */
    private Object topicList(ApiServer.Call c) throws Exception {
        Set<Integer> groups = groupsOf(pathId(c, "id"));
        JSONArray pinned = new JSONArray();
        for (JSONObject link : sticky) {
            if (groups.contains(link.getInt("group")) || groupsOf(link.getInt("group")).contains(pathId(c, "id"))) {
                pinned.put(new JSONObject().put("title", link.getString("title")).put("url", link.getString("url"))
                        .put("type", link.getInt("type")));
            }
        }
        List<JSONObject> inGroup = new ArrayList<>();
        for (JSONObject topic : topics) {
            if (groups.contains(topic.getInt("group"))) {
                inGroup.add(topic);
            }
        }
        JSONArray data = new JSONArray();
        for (JSONObject topic : page(c, inGroup)) {
            data.put(topicOut(topic));
        }
        return new JSONObject().put("sticky", pinned).put("data", data);
    }

    private Object topicGet(ApiServer.Call c) throws Exception {
        return topicOut(topic(pathId(c, "id")));
    }

    private Object commentList(ApiServer.Call c) throws Exception {
        topic(pathId(c, "id"));
        JSONArray out = new JSONArray();
        for (JSONObject comment : page(c, commentsOf(pathId(c, "id")))) {
            out.put(commentOut(comment, c.user.getInt("id"), true));
        }
        return out;
    }

    private static String now() {
        return LocalDateTime.now().withNano(0).format(TIME);
    }

    /** Keeps the bytes of the uploaded "image" under its preview and raw names. */
    private void keep(ApiServer.Call c, String section, String... names) {
        byte[] bytes = c.param("image" + ApiServer.FILE_CONTENT).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        for (String name : names) {
            media.put(section + "/" + name, bytes);
        }
    }

    /** An uploaded picture, kept by its file name. */
    private JSONArray photos(ApiServer.Call c) throws JSONException {
        JSONArray photos = new JSONArray();
        if (!c.param("image").isEmpty()) {
            int id = nextId.incrementAndGet();
            photos.put(new JSONObject().put("id", id).put("create_time", now())
                    .put("url", "/media/lc/" + id + "_s_" + c.param("image"))
                    .put("raw_url", "/media/lc/" + id + "_" + c.param("image")));
            keep(c, "lc", id + "_s_" + c.param("image"), id + "_" + c.param("image"));
        }
        return photos;
    }

    /** An uploaded picture; a seeded one is drawn as a plain grey picture. */
    private Object picture(ApiServer.Call c, String section) throws Exception {
        byte[] bytes = media.get(section + "/" + c.path.get("name"));
        if (bytes == null && c.path.get("name").matches("7\\d{3}(_s)?\\.png")) {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(160, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(new java.awt.Color(0xB0BEC5));
            g.fillRect(0, 0, 160, 120);
            g.dispose();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            bytes = out.toByteArray();
        }
        if (bytes == null) {
            throw new ApiServer.Refusal(404, "图片不存在");
        }
        c.exchange.getResponseHeaders().set("Content-Type", bytes.length > 1 && bytes[1] == 'P' ? "image/png" : "image/jpeg");
        return bytes;
    }

    private Object reply(ApiServer.Call c) throws Exception {
        JSONObject topic = topic(pathId(c, "id"));
        if (c.param("body").trim().isEmpty() && c.param("image").isEmpty()) {
            throw new ApiServer.Refusal(400, "回复内容不能为空");
        }
        JSONObject comment = new JSONObject().put("id", nextId.incrementAndGet()).put("topic", topic.getInt("id"))
                .put("seq_id", commentsOf(topic.getInt("id")).size() + 1)
                .put("author", c.user.getInt("id")).put("body", c.param("body")).put("create_time", now())
                .put("photos", photos(c));
        if (!c.param("ref_comment").isEmpty()) {
            int ref = Integer.parseInt(c.param("ref_comment"));
            boolean found = false;
            for (JSONObject other : commentsOf(topic.getInt("id"))) {
                found |= other.getInt("id") == ref;
            }
            if (!found) {
                throw new ApiServer.Refusal(400, "回复的评论不存在");
            }
            comment.put("ref_comment", ref);
        }
        comments.add(comment);
        likes.put(comment.getInt("id"), new HashSet<>());
        return commentOut(comment, c.user.getInt("id"), true);
    }

    /** Likes a comment; a user's like is counted once. */
    private Object commend(ApiServer.Call c) throws Exception {
        int id = pathId(c, "id");
        Set<Integer> users = likes.get(id);
        if (users == null) {
            throw new ApiServer.Refusal(404, "评论不存在");
        }
        if (!users.add(c.user.getInt("id"))) {
            throw new ApiServer.Refusal(400, "已经赞过了");
        }
        return new JSONObject().put("vote_count", users.size());
    }

    /** Asks a question in a group: a new topic, listed first. */
    private Object ask(ApiServer.Call c) throws Exception {
        int group = pathId(c, "id");
        if (c.param("body").trim().isEmpty()) {
            throw new ApiServer.Refusal(400, "问题内容不能为空");
        }
        JSONObject topic = new JSONObject().put("id", nextId.incrementAndGet()).put("group", group)
                .put("author", c.user.getInt("id")).put("body", c.param("body")).put("create_time", now())
                .put("photos", photos(c));
        if (!c.param("query_id").isEmpty()) {
            topic.put("query_id", Integer.parseInt(c.param("query_id")));
        }
        topics.add(0, topic);
        return topicOut(topic);
    }

    private Object userTopics(ApiServer.Call c) throws Exception {
        int user = pathId(c, "id");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject topic : topics) {
            if (topic.getInt("author") == user) {
                mine.add(topic);
            }
        }
        JSONArray out = new JSONArray();
        for (JSONObject topic : page(c, mine)) {
            out.put(topicOut(topic));
        }
        return out;
    }

    /** The topics a user has commented on. */
    private Object userCommentTopics(ApiServer.Call c) throws Exception {
        int user = pathId(c, "id");
        List<JSONObject> answered = new ArrayList<>();
        for (JSONObject topic : topics) {
            for (JSONObject comment : commentsOf(topic.getInt("id"))) {
                if (comment.getInt("author") == user) {
                    answered.add(topic);
                    break;
                }
            }
        }
        JSONArray out = new JSONArray();
        for (JSONObject topic : page(c, answered)) {
            out.put(topicOut(topic));
        }
        return out;
    }

    // ---- classes and homework -----------------------------------------------------------------

    private Set<Integer> joined(JSONObject user) throws JSONException {
        return members.computeIfAbsent(user.getInt("id"), k -> new LinkedHashSet<>());
    }

    /** A class as this user sees it: status 2 when joined, 3 when it can be joined. */
    private JSONObject classOut(JSONObject room, JSONObject user) throws JSONException {
        boolean member = joined(user).contains(room.getInt("id"));
        JSONObject out = new JSONObject(room.toString()).put("status", member ? 2 : 3);
        int todo = 0;
        for (JSONObject assignment : assignments) {
            if (assignment.getInt("class") == room.getInt("id") && !submissions.containsKey(key(user, assignment))) {
                todo++;
            }
        }
        return out.put("notification_count", member ? todo : 0);
    }

    private Object selectSchool(ApiServer.Call c) throws Exception {
        int id = c.intParam("pad_school_id", 0);
        for (JSONObject school : schools) {
            if (school.getInt("id") == id) {
                currentSchool.put(c.user.getInt("id"), id);
                return new JSONObject().put("current_school_id", id);
            }
        }
        throw new ApiServer.Refusal(400, "学校不存在");
    }

    /** The schools of the user's classes, each with the joined classes. */
    private Object classList(ApiServer.Call c) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject school : schools) {
            JSONArray courses = new JSONArray();
            for (JSONObject room : list(school.getJSONArray("classes"))) {
                if (joined(c.user).contains(room.getInt("id"))) {
                    courses.put(classOut(room, c.user));
                }
            }
            if (courses.length() > 0) {
                out.put(new JSONObject().put("id", school.getInt("id")).put("name", school.getString("name"))
                        .put("courses", courses));
            }
        }
        JSONObject profileSchool = c.user.optJSONObject("school");
        int current = currentSchool.getOrDefault(c.user.getInt("id"), profileSchool == null ? 0 : profileSchool.optInt("id"));
        return new JSONObject().put("schools", out).put("current_school_id", current);
    }

    /** A class by its code (or its id, as the assignment screen asks). */
    private JSONObject classByCode(String code) {
        for (JSONObject room : classes.values()) {
            if (room.optString("code").equalsIgnoreCase(code) || String.valueOf(room.optInt("id")).equals(code)) {
                return room;
            }
        }
        return null;
    }

    /** An unknown code is answered with error code 1004, which the app tells as "班级码不存在". */
    private static JSONObject noSuchClass() throws JSONException {
        return new JSONObject().put("error_code", 1004).put("detail", "班级码不存在");
    }

    private Object classDetail(ApiServer.Call c) throws Exception {
        JSONObject room = classByCode(c.path.get("code"));
        return room == null ? noSuchClass() : classOut(room, c.user);
    }

    /** Joins the class when not in it, leaves it otherwise. */
    private Object joinExit(ApiServer.Call c) throws Exception {
        JSONObject room = classByCode(c.path.get("code"));
        if (room == null) {
            return noSuchClass();
        }
        Set<Integer> mine = joined(c.user);
        if (!mine.remove(room.getInt("id"))) {
            mine.add(room.getInt("id"));
        }
        return classOut(room, c.user);
    }

    private static String key(JSONObject user, JSONObject assignment) throws JSONException {
        return user.getInt("id") + ":" + assignment.getInt("id");
    }

    private JSONObject assignment(int id) throws ApiServer.Refusal {
        for (JSONObject assignment : assignments) {
            if (assignment.optInt("id") == id) {
                return assignment;
            }
        }
        throw new ApiServer.Refusal(404, "作业不存在");
    }

    private void checkMember(ApiServer.Call c, int classId) throws Exception {
        if (!joined(c.user).contains(classId)) {
            throw new ApiServer.Refusal(403, "你还没有加入这个班级");
        }
    }

    /** A class's assignments, newest first: status 1 to do, 3 done with its rate. */
    private Object assignmentList(ApiServer.Call c) throws Exception {
        int classId = pathId(c, "id");
        checkMember(c, classId);
        List<JSONObject> ofClass = new ArrayList<>();
        for (JSONObject assignment : assignments) {
            if (assignment.getInt("class") == classId) {
                ofClass.add(assignment);
            }
        }
        ofClass.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
        JSONArray out = new JSONArray();
        for (JSONObject assignment : page(c, ofClass)) {
            JSONObject done = submissions.get(key(c.user, assignment));
            JSONObject item = new JSONObject().put("id", assignment.getInt("id")).put("name", assignment.getString("name"))
                    .put("date", assignment.getString("date")).put("summary", assignment.getString("summary"))
                    .put("status", done == null ? 1 : 3);
            if (done != null) {
                item.put("target_props", new JSONObject().put("rate", done.getInt("rate")));
            }
            out.put(item);
        }
        return new JSONObject().put("materials", out);
    }

    private Object assignmentQuestions(ApiServer.Call c) throws Exception {
        JSONObject assignment = assignment(c.intParam("id", 0));
        checkMember(c, assignment.getInt("class"));
        JSONArray out = new JSONArray();
        for (JSONObject question : list(assignment.getJSONArray("questions"))) {
            out.put(question);
        }
        return new JSONObject().put("questions", out);
    }

    /** The values of a submitted item's answers ({"seq": [values]}), in order. */
    private static List<String> values(JSONObject item) throws JSONException {
        List<String> out = new ArrayList<>();
        JSONObject answers = item.optJSONObject("answers");
        if (answers != null && answers.length() > 0) {
            List<String> seqs = new ArrayList<>();
            for (java.util.Iterator<String> keys = answers.keys(); keys.hasNext(); ) {
                seqs.add(keys.next());
            }
            seqs.sort(null);
            for (String seq : seqs) {
                JSONArray given = answers.getJSONArray(seq);
                for (int i = 0; i < given.length(); i++) {
                    out.add(String.valueOf(given.get(i)));
                }
            }
        }
        return out;
    }

    /** Scores the answers against the stored ones; the assignment is then done. */
    private Object submit(ApiServer.Call c) throws Exception {
        JSONObject assignment = assignment(c.intParam("id", 0));
        checkMember(c, assignment.getInt("class"));
        JSONArray items;
        try {
            items = new JSONArray(c.param("_body"));
        } catch (JSONException e) {
            throw new ApiServer.Refusal(400, "答案格式错误");
        }
        Map<Integer, JSONObject> given = new HashMap<>();
        for (JSONObject item : list(items)) {
            given.put(item.optInt("id"), item);
        }
        List<JSONObject> questions = list(assignment.getJSONArray("questions"));
        JSONObject userAnswers = new JSONObject();
        int right = 0;
        int scored = 0;
        int seconds = 0;
        for (JSONObject question : questions) {
            JSONObject item = given.get(question.getInt("id"));
            seconds += item == null ? 0 : item.optInt("seconds");
            if (question.optJSONArray("options") == null) {
                // A question without options waits for the teacher's marking.
                userAnswers.put(String.valueOf(question.getInt("id")), new JSONObject()
                        .put("answers", item == null ? new JSONObject() : item.optJSONObject("answers"))
                        .put("answer_attachment", item == null ? JSONObject.NULL : item.opt("answer_attachment")));
                continue;
            }
            scored++;
            List<String> expected = new ArrayList<>();
            for (JSONObject option : list(question.optJSONArray("options"))) {
                if (option.optBoolean("is_answer")) {
                    expected.add(String.valueOf(option.getInt("seq")));
                }
            }
            List<String> answer = item == null ? new ArrayList<>() : values(item);
            boolean correct = expected.equals(answer);
            right += correct ? 1 : 0;
            userAnswers.put(String.valueOf(question.getInt("id")), new JSONObject()
                    .put("answers", item == null ? new JSONObject() : item.optJSONObject("answers"))
                    .put("correct", correct));
        }
        int rate = scored == 0 ? 0 : right * 100 / scored;
        JSONObject result = new JSONObject().put("right_count", right).put("question_count", questions.size())
                .put("rate", rate).put("score", rate).put("seconds", seconds).put("answers", userAnswers)
                .put("date", LocalDate.now().toString());
        submissions.put(key(c.user, assignment), result);
        return result;
    }

    /** Keeps an image attached to an answer; answers with the images of that answer so far. */
    private Object attach(ApiServer.Call c) throws Exception {
        JSONObject assignment = assignment(c.intParam("id", 0));
        checkMember(c, assignment.getInt("class"));
        if (c.param("image").isEmpty()) {
            throw new ApiServer.Refusal(400, "请选择图片");
        }
        JSONObject mine = attachments.computeIfAbsent(key(c.user, assignment), k -> new JSONObject());
        String question = c.param("target_id");
        JSONArray images = mine.optJSONArray(question);
        if (images == null) {
            images = new JSONArray();
            mine.put(question, images);
        }
        int id = nextId.incrementAndGet();
        images.put(new JSONObject().put("image_id", id).put("target_kind", c.intParam("target_kind", 0))
                .put("preview_url", "/media/homework/" + id + "_s_" + c.param("image"))
                .put("raw_url", "/media/homework/" + id + "_" + c.param("image")));
        keep(c, "homework", id + "_s_" + c.param("image"), id + "_" + c.param("image"));
        return new JSONObject().put("images", images);
    }

    /** The report lists an answer's images under "id" (the upload answered "image_id"). */
    private static JSONArray reportImages(JSONArray uploaded) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject image : list(uploaded)) {
            out.put(new JSONObject().put("id", image.getInt("image_id")).put("preview_url", image.getString("preview_url"))
                    .put("raw_url", image.getString("raw_url")));
        }
        return out;
    }

    /** The report of a submitted assignment: each question with the user's answers and images. */
    private Object report(ApiServer.Call c) throws Exception {
        JSONObject assignment = assignment(pathId(c, "id"));
        if (assignment.getInt("class") != pathId(c, "course_id")) {
            throw new ApiServer.Refusal(404, "作业不存在");
        }
        JSONObject done = submissions.get(key(c.user, assignment));
        if (done == null) {
            throw new ApiServer.Refusal(404, "作业还没有提交");
        }
        JSONObject images = attachments.getOrDefault(key(c.user, assignment), new JSONObject());
        JSONArray out = new JSONArray();
        for (JSONObject question : list(assignment.getJSONArray("questions"))) {
            String id = String.valueOf(question.getInt("id"));
            JSONObject mine = done.getJSONObject("answers").getJSONObject(id);
            boolean pending = !mine.has("correct");
            // The app reads each answer under its question's id.
            List<String> given = values(mine);
            JSONObject userAnswers = new JSONObject().put(id, given.isEmpty() ? "" : given.get(0));
            out.put(new JSONObject().put("question", new JSONObject(question.toString()))
                    .put("user_answers", userAnswers).put("status", pending ? 0 : mine.getBoolean("correct") ? 1 : 2)
                    .put("rate", !pending && mine.getBoolean("correct") ? 100 : 0).put("note", "")
                    .put("images", reportImages(images.optJSONArray(id))));
        }
        return new JSONObject().put("rate", done.getInt("rate")).put("questions", out);
    }
}
