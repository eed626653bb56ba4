/*
 * Talks to the server about questions, exams, practice sets, searches and lesson videos, and
 * drives an adaptive flow that hands out one step at a time and receives the answer to it. Most
 * methods take an endpoint template from an application property, put ids into placeholders such
 * as {kind}, {id}, {uuid} and {piece_id}, and append query parameters. They then fetch through the
 * inherited ApiService helpers or send a hand-built request carrying the current auth token.
 * Question JSON becomes CourseCardView objects through the session manager's parser, except in
 * getQuestion, which uses the store field. getAdaptiveStep and submitAdaptiveStep form a loop,
 * each returning a Step, and getKnowledgeVideo chains into getVideo.
 */
package com.pelmetor.uda.a.remote;

import android.text.TextUtils;

import com.pelmetor.http.HttpRequest;
import com.pelmetor.http.error.HttpException;
import com.pelmetor.http.error.UnauthorizedException;
import com.pelmetor.http.request.FormPostRequest;
import com.pelmetor.http.request.GetRequest;
import com.pelmetor.http.request.JsonPostRequest;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.api2.ApiService;
import com.pelmetor.uda.api2.ExamApi;
import com.pelmetor.uda.component.network.JsonObjectResponseHandler;
import com.pelmetor.uda.model.course.impl.answer.item.AnswerRecord;
import com.pelmetor.uda.model.course.impl.answer.result.TrueFalseItem;
import com.pelmetor.uda.model.course.impl.learn.LearnItem;
import com.pelmetor.uda.f.c.mapping.ItemParser;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.f.c.mapping.view.LessonView;
import com.pelmetor.uda.f.c.b.question.MarkResultItem;
import com.pelmetor.uda.f.c.b.question.QuestionRecord;
import com.pelmetor.uda.search.Material;
import com.pelmetor.uda.search.SearchQuery;
import com.pelmetor.uda.report.ExerciseResult;
import com.pelmetor.uda.f.search.SearchResult;
import com.pelmetor.uda.course.step.Step;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.ErrorCodeException;
import com.pelmetor.uda.exception.RequestException;
import com.pelmetor.uda.exception.StatusException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.util.ApiHelper;
import com.pelmetor.uda.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionApiImpl extends ApiService implements ExamApi {

    /**
     * Parser set through setStore and used only by getQuestion. The list methods parse with
     * the session manager instead.
     */
    private ItemParser store;

    /**
     * Sends the answer for one adaptive step and returns the Step built from the reply. The step
     * kind decides how the content is read: kind 1 holds a MarkResultItem and kind 2 a
     * CourseCardView, while any other kind posts an empty JSON object. The content is cast without
     * a check, so it must match its kind.
     */
    @Override
    public Step submitAdaptiveStep(int subject, int times, Step step)
            throws WrappedException, BizException {
        String url = UdaApplication.getInstance().getProperty("url.api.al.item.submit");
        // The adaptive id is formatted with %s, so a null id becomes the text "null" in the URL.
        url = ApiHelper.appendQuery(url, String.format("subject=%d&step_kind=%d&adaptive_id=%s&times=%d",
                subject, step.getStepKind(), step.getAdaptiveId(), times));
        Object data = step.getContent();
        JSONObject submitJson = new JSONObject();
        try {
            if (step.getStepKind() == 1){
                MarkResultItem markResultItem = (MarkResultItem) data;
                AnswerRecord ar = new AnswerRecord();
                // The id and kind are copied into the record's id and kind fields as they
                // stand.
                ar.setIdAndTargetId(markResultItem.getId());
                ar.setKindAndTargetKind(markResultItem.getKind());
                ar.setType(markResultItem.getResultType());
                TrueFalseItem tfi = markResultItem.getMarkResult();
                // Without a mark result the answer is sent as "0" with no seconds. With one, an
                // empty results string also becomes "0", and the time is converted from
                // milliseconds to seconds by AppUtils.
                if (tfi == null){
                    ar.setResults("0");
                }else {
                    String results = tfi.getResults();
                    ar.setResults(TextUtils.isEmpty(results) ? "0" : results);
                    ar.setSeconds(AppUtils.millisToSeconds(tfi.getSeconds()));
                }
                // The record's properties replace the empty object created above and become the
                // whole request body.
                submitJson = ar.getProps();
            }else if (step.getStepKind() == 2){
                CourseCardView questionView = (CourseCardView) data;
                submitJson.put("kind", questionView.getKind());
                submitJson.put("id", questionView.getId());
                // putQuestionResult adds the card's answer fields to the same object that already
                // holds its kind and id.
                ApiHelper.putQuestionResult(questionView,submitJson);
            }
        } catch (JSONException e) {
        }
        // A null reply is treated as an error, since no Step can be built from it.
        final JSONObject struct = this.postJsonObject(url, submitJson);
        if (struct == null) {
            throw new BizException("except al step but null");
        }
        return Step.create(struct);
    }

    /**
     * Fetches one question by kind and uuid, both filled into the URL template, and parses it with
     * the parser that getStore returns.
     */
    @Override
    public CourseCardView getQuestion(int kind, String uuid)
            throws WrappedException, BizException {
        String url = UdaApplication.getInstance().getProperty("url.api.question.get");
        // uuid must not be null, because String.replace throws on a null replacement.
        url = url.replace("{kind}", "" + kind).replace(
                "{uuid}", uuid);

        final JSONObject obj = this.fetchAuthJson(url);
        // Throws NullPointerException if setStore has not been called before this method.
        return this.getStore().parseFromJson(obj);
    }

    /**
     * Posts the answers for a set of questions and builds an ExerciseResult from the reply for the
     * given exercise type. A null or empty list sends nothing and returns null.
     */
    @Override
    public ExerciseResult submitExam(int subject, int exerciseType,
            int itemId, List exams) throws WrappedException, BizException {
        ExerciseResult result = null;
        if (exams != null && exams.size() > 0) {
            JSONArray array = new JSONArray();
            // Each card adds its kind, id and answer fields. putOpt omits a key whose value is
            // null, and a card that throws JSONException is left out of the array.
            for (CourseCardView cardView : (List<CourseCardView>) exams) {
                JSONObject ob = new JSONObject();
                try {
                    ob.putOpt("kind", cardView.getKind());
                    ob.putOpt("id", cardView.getId());
                    ApiHelper.putQuestionResult(cardView, ob);
                    array.put(ob);
                } catch (JSONException e) {
                }
            }

            // The URL is chosen only after the body is built, so a list whose cards were all left
            // out is still posted, as an empty array.
            UdaApplication application = UdaApplication.getInstance();
            String url;

            // the submit address depends on the exercise type
            switch (exerciseType) {
                // Types 0, 5, 6, 7 and 9 post to the same endpoints their list methods fetch from,
                // with itemId placed in that template's placeholder; type 10 uses the challenge
                // submit endpoint.
                case 0:
                    url = application.getProperty("url.api.question.practice.fetch");
                    url = url.replace("{kind}", "" + itemId);
                    url = ApiHelper.appendQuery(url, "subject=" + subject);
                    break;

                case 5:
                    url = application.getProperty("url.api.question.specialtopic.fetch");
                    url = url.replace("{id}", "" + itemId);
                    break;

                case 6:
                    url = application.getProperty("url.api.question.tryit.fetch");
                    url = url.replace("{piece_id}", "" + itemId);
                    url = ApiHelper.appendQuery(url, "subject=" + subject);
                    break;

                case 7:
                case 9:
                    url = application.getProperty("url.api.question.mock_exam.fetch");
                    // Here the placeholder is first appended as a query and then filled in, so
                    // itemId 3 with subject 2 gives exam_kind=3 and then subject=2 in the query.
                    url = ApiHelper.appendQuery(url, "exam_kind={kind}");
                    url = url.replace("{kind}", "" + itemId);
                    url = ApiHelper.appendQuery(url, "subject=" + subject);
                    break;

                case 10:
                    url = application.getProperty("url.api.question.challenge.submit");
                    url = url.replace("{id}", "" + itemId);
                    break;

                default:
                    url = null;
                    break;
            }

            HttpRequest request = new JsonPostRequest(url, array);
            request.setReadTimeout(30000);
            request.addHeader("Authorization", getAuthProvider().getToken()
                    .getAuthorizationHeader());
            request.addHeader("Accept", "application/json; version=1");

            JsonObjectResponseHandler handler = new JsonObjectResponseHandler();

            JSONObject res;
            // Failures map to the app's exceptions: I/O errors to WrappedException, an
            // unauthorized reply to RequestException, a status error to ErrorCodeException with
            // its code and message, and any other HTTP error to a BizException without a cause.
            try {
                res = (JSONObject) getHttpClient().execute(
                        request, handler);
            } catch (IOException e) {
                throw new WrappedException(e);
            } catch (UnauthorizedException e) {
                throw new RequestException(e);
            } catch (StatusException e) {
                throw new ErrorCodeException(e.getStatusCode(),
                        e.getMessage());
            } catch (HttpException e) {
                throw new BizException();
            }
            result = ExerciseResult.createResult(exerciseType, res);
        }
        return result;
    }

    /**
     * Uploads a file with the subject as form fields and parses the reply into a SearchResult. It
     * allows twice submitExam's read timeout, and its errors map the same way.
     */
    @Override
    public SearchResult scanAndSearch(int subject, File file)
            throws WrappedException, BizException {

        UdaApplication application = UdaApplication.getInstance();
        String url = application.getProperty("url.api.question.scanAndSearch");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("file", file);
        params.put("subject", "" + subject);

        HttpRequest request = new FormPostRequest(url, params);
        request.setReadTimeout(60000);
        request.addHeader("Authorization", getAuthProvider().getToken()
                .getAuthorizationHeader());
        request.addHeader("Accept", "application/json; version=1");

        JsonObjectResponseHandler handler = new JsonObjectResponseHandler();

        try {
            JSONObject res = (JSONObject) getHttpClient().execute(request,
                    handler);
            return SearchResult.fromJson(res);
        } catch (IOException e) {
            throw new WrappedException(e);
        } catch (UnauthorizedException e) {
            throw new RequestException(e);
        } catch (StatusException e) {
            throw new ErrorCodeException(e.getStatusCode(), e.getMessage());
        } catch (HttpException e) {
            throw new BizException();
        }

    }

    /**
     * 获取专题测验列表
     * 
     */
    @SuppressWarnings("rawtypes")
    @Override
    public List listSpecialTopicQuestions(int topicId) throws WrappedException,
            BizException {
        // Uses the same endpoint that submitExam posts to for type 5. A null reply gives null, and
        // entries that aren't objects or parse to null are skipped, so the list can be shorter
        // than the reply.
        UdaApplication application = UdaApplication.getInstance();
        String url = application
                .getProperty("url.api.question.specialtopic.fetch");
        url = url.replace("{id}", topicId + "");
        JSONArray result = this.requestJsonArray(url, 0);
        if (result == null) {
            return null;
        }

        final List<CourseCardView> forms = new LinkedList<CourseCardView>();
        for (int i = 0; i < result.length(); i++) {
            CourseCardView form = null;
            JSONObject obj = result.optJSONObject(i);
            if (obj != null) {
                form = UdaApplication.getInstance().getSessionManager()
                        .parseFromJson(obj);
            }

            if (form != null) {
                forms.add(form);
            }
        }

        return forms;
    }

    /**
     * Fetches practice questions of one kind for a subject and parses them the same way as
     * listSpecialTopicQuestions: null when there is no array, and unparsable entries dropped.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public List listPracticeQuestions(int subject, int kind)
            throws WrappedException, BizException {
        UdaApplication application = UdaApplication.getInstance();
        String url = application.getProperty("url.api.question.practice.fetch");
        // The same endpoint is used by submitExam when exerciseType is 0.
        url = url.replace("{kind}", String.valueOf(kind));
        url = ApiHelper.appendQuery(url, "subject=" + subject);

        JSONArray result = this.requestJsonArray(url, 0);

        if (result == null) {
            return null;
        }

        final List<CourseCardView> forms = new LinkedList<CourseCardView>();
        for (int i = 0; i < result.length(); i++) {
            CourseCardView form = null;
            JSONObject obj = result.optJSONObject(i);
            if (obj != null) {
                form = UdaApplication.getInstance().getSessionManager()
                        .parseFromJson(obj);
            }

            if (form != null) {
                forms.add(form);
            }
        }

        return forms;
    }

    /**
     * Pages through the records at the wrong-question endpoint, with offset and count sent as
     * start and limit: offset 20 and count 10 in subject 2 give subject=2&start=20&limit=10. A
     * null array gives null.
     */
    @Override
    public List listWrongQuestions(int subject, int kind, int offset,
            int count) throws WrappedException, BizException {
        UdaApplication application = UdaApplication.getInstance();
        String url = application.getProperty("url.api.question.wrong.list");
        url = url.replace("{kind}", "" + kind);
        url = ApiHelper.appendQuery(
                url,
                String.format("subject=%d&start=%d&limit=%d", subject,
                        offset, count));
        JSONArray array = this
                .requestJsonArray(url, 0);

        List<QuestionRecord> questionRecords = null;
        if (array != null) {
            questionRecords = new ArrayList<QuestionRecord>();
            int size = array.length();
            for (int i = 0; i < size; i++) {
                QuestionRecord questionRecord = QuestionRecord
                        .create(array.optJSONObject(i));
                questionRecords.add(questionRecord);
            }
        }
        return questionRecords;
    }

    /**
     * Runs a composition search whose URL the SearchQuery builds from the endpoint and returns the
     * materials in the reply's "results" array. The list is never null: a null reply, or one
     * without results, gives an empty list.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public List searchCompositions(SearchQuery searchQuery)
            throws WrappedException, BizException {
        UdaApplication application = UdaApplication.getInstance();

        String API_COMPOSITION_SEARCH = application
                .getProperty("url.api.composition.search");
        String url = searchQuery.buildUrl(API_COMPOSITION_SEARCH);

        List<Material> items = new ArrayList<Material>();

        JSONObject json = this.fetchAuthJsonObjectByVersion(url, 0);

        // Only parsing sits in this try, so errors from the fetch above still propagate. If
        // parsing throws, the trace is printed and the materials parsed up to that point are
        // returned.
        try {
            if (json != null) {
                String results_str = "results";
                final JSONArray results = json.optJSONArray(results_str);
                if (results == null || results.length() == 0) {

                } else {
                    int column_length = results.length();
                    for (int i = 0; i < column_length; ++i) {
                        Material vv = Material.fromJson(results
                                .optJSONObject(i));
                        items.add(vv);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return items;
    }

    /**
     * Sets the parser that getQuestion depends on.
     */
    public void setStore(ItemParser itemStore) {
        this.store = itemStore;
    }

    /**
     * Loads a challenge's questions with a hand-built GET that sets its own read and connect
     * timeouts, and parses them with the session manager's parser.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public List listChallengeQuestions(int challengeId)
            throws WrappedException, BizException {
        UdaApplication application = UdaApplication.getInstance();
        String url = application.getProperty("url.api.challenge.questions");
        url = url.replace("{id}", challengeId + "");

        HttpRequest request = new GetRequest(url);
        request.setReadTimeout(60000);
        request.setConnectTimeout(20000);
        request.addHeader("Authorization", getAuthProvider().getToken()
                .getAuthorizationHeader());

        JsonObjectResponseHandler handler = new JsonObjectResponseHandler();

        try {
            // The reply must be an object with the questions under its "questions" key, unlike the
            // list methods that read a bare array.
            JSONObject object = (JSONObject) this.getHttpClient().execute(
                    request, handler);
            List<CourseCardView> items = new ArrayList<CourseCardView>();
            JSONArray array = null;
            // Unlike optJSONArray, getJSONArray throws when "questions" is missing or not an
            // array, and that is turned into a BizException.
            try {
                array = object.getJSONArray("questions");
            } catch (JSONException e) {
                throw new BizException(e);
            }
            int size = array.length();
            for (int i = 0; i < size; i++) {
                CourseCardView item = UdaApplication.getInstance()
                        .getSessionManager()
                        .parseFromJson(array.optJSONObject(i));
                if (item != null) {
                    items.add(item);
                }
            }
            return items;
        } catch (IOException e) {
            throw new WrappedException(e);
        } catch (UnauthorizedException e) {
            throw new RequestException(e);
        } catch (StatusException e) {
            throw new ErrorCodeException(e.getStatusCode(),
                    e.getMessage());
        } catch (HttpException e) {
            throw new BizException(e);
        }

    }

    /**
     * Fetches a mock exam's questions for a subject and exam kind. The reply must hold a "data"
     * array, or null is returned.
     */
    @Override
    public List listMockExamQuestions(int subject_id, int exam_kind)
            throws WrappedException, BizException {
        UdaApplication application = UdaApplication.getInstance();
        final String API_SYSTEM_EVENT_COMPRE = application
                .getProperty("url.api.question.mock_exam.fetch");
        // The query puts subject before exam_kind, the reverse of the order submitExam builds for
        // the same endpoint.
        String url = ApiHelper
                .appendQuery(
                        API_SYSTEM_EVENT_COMPRE,
                        String.format("subject=%d&exam_kind=%d", subject_id,
                                exam_kind));
        JSONObject json = this.fetchAuthJson(url);

        if (json == null || json.optJSONArray("data") == null) {
            return null;
        }

        JSONArray forms = json.optJSONArray("data");
        // This local variable is the session manager, not the store field, so setStore has no
        // effect here.
        final ItemParser store = UdaApplication.getInstance()
                .getSessionManager();
        List<CourseCardView> items = new ArrayList<CourseCardView>();
        int size = forms.length();
        for (int i = 0; i < size; i++) {
            CourseCardView item = store.parseFromJson(forms.optJSONObject(i));
            if (item != null) {
                items.add(item);
            }
        }

        return items;
    }

    /**
     * Follows the same paging and result rules as listWrongQuestions, against the correct-question
     * list endpoint.
     */
    @Override
    public List listCorrectQuestions(int subject, int kind, int offset, int count)
            throws WrappedException, BizException {
        UdaApplication application = UdaApplication.getInstance();
        String url = application.getProperty("url.api.question.correct.list");
        url = url.replace("{kind}", "" + kind);
        url = ApiHelper.appendQuery(
                url,
                String.format("subject=%d&start=%d&limit=%d", subject,
                        offset, count));
        JSONArray array = this
                .requestJsonArray(url, 0);

        List<QuestionRecord> questionRecords = null;
        if (array != null) {
            questionRecords = new ArrayList<QuestionRecord>();
            int size = array.length();
            for (int i = 0; i < size; i++) {
                QuestionRecord questionRecord = QuestionRecord
                        .create(array.optJSONObject(i));
                questionRecords.add(questionRecord);
            }
        }
        return questionRecords;
    }

    /**
     * Returns the parser given to setStore, or null before that. Being protected, it can be
     * overridden by a subclass to give getQuestion another parser.
     */
    protected ItemParser getStore() {
        return this.store;
    }

    /**
     * Resolves a knowledge point to its first video in two requests. The first asks only for the
     * id and video_ids fields; the second is getVideo with that video id and this knowledge id.
     */
    @Override
    public LessonView getKnowledgeVideo(int knowledge_id)
            throws WrappedException, BizException {
        UdaApplication app = UdaApplication.getInstance();
        String API_KNLEDGE_GETKNLOWLEDGE = app
                .getProperty("url.api.knowledge.get");
        String url = API_KNLEDGE_GETKNLOWLEDGE.replace("{id}", knowledge_id
                + "");
        url = ApiHelper.appendQuery(url,
                ApiHelper.buildFieldsQuery("id,video_ids"));
        JSONObject result = this.fetchAuthJson(url);

        if ((result != null)) {
            JSONArray arr_vids = result.optJSONArray("video_ids");
            if (arr_vids != null && arr_vids.length() > 0) {
                // optInt gives 0 if the first entry isn't a number, and that 0 is passed on as the
                // video id.
                int vid = arr_vids.optInt(0);
                return this.getVideo(vid, knowledge_id);
            }
        }

        // Null comes back when the reply is null or lists no videos.
        return null;
    }

    /**
     * Fetches try-it questions for a piece id and subject from the endpoint that submitExam posts
     * to for type 6. It follows the same null and skipping rules as the other question lists.
     */
    @Override
    public List listTryItQuestions(int subject, int piece_id)
            throws WrappedException, BizException {
        UdaApplication application = UdaApplication.getInstance();
        String url = application.getProperty("url.api.question.tryit.fetch");
        url = url.replace("{piece_id}", "" + piece_id);
        url = ApiHelper.appendQuery(url, "subject=" + subject);

        JSONArray result = this.requestJsonArray(url, 0);

        if (result == null) {
            return null;
        }

        final List<CourseCardView> forms = new LinkedList<CourseCardView>();
        for (int i = 0; i < result.length(); i++) {
            CourseCardView form = null;
            JSONObject obj = result.optJSONObject(i);
            if (obj != null) {
                form = UdaApplication.getInstance().getSessionManager()
                        .parseFromJson(obj);
            }

            if (form != null) {
                forms.add(form);
            }
        }

        return forms;
    }

    @Override
    public List listHistoryQuestions(int subject_id, int kind, int offset,
            int count) throws WrappedException, BizException {
        UdaApplication application = UdaApplication.getInstance();
        String url = application.getProperty("url.api.question.history.list");
        url = url.replace("{kind}", "" + kind);
        url = ApiHelper.appendQuery(
                url,
                String.format("subject=%d&start=%d&limit=%d", subject_id,
                        offset, count));
        JSONArray array = this
                .requestJsonArray(url, 0);

        List<QuestionRecord> questionRecords = null;
        if (array != null) {
            questionRecords = new ArrayList<QuestionRecord>();
            int size = array.length();
            for (int i = 0; i < size; i++) {
                QuestionRecord questionRecord = QuestionRecord
                        .create(array.optJSONObject(i));
                questionRecords.add(questionRecord);
            }
        }
        return questionRecords;
    }

    /**
     * Gets an adaptive step for a subject; submitAdaptiveStep then continues the loop from it. A
     * null reply is an error, not an empty result.
     */
    @Override
    public Step getAdaptiveStep(int subject)
            throws WrappedException, BizException {
        String url = UdaApplication.getInstance().getProperty("url.api.al.item.get");
        url = ApiHelper.appendQuery(url, "subject=" + subject);

        final JSONObject struct = this.fetchAuthJson(url);
        if (struct == null) {
            throw new BizException("except al step but null");
        }
        return Step.create(struct);
    }

    /**
     * Fetches a video's fields and wraps them in a LearnItem, or returns null for a null reply.
     */
    @Override
    public LessonView getVideo(int id, int knowledge_id)
            throws WrappedException, BizException {
        String API_VIDEO_VIDEO = UdaApplication.getInstance().getProperty(
                "url.api.video.get");
        String url = API_VIDEO_VIDEO.replace("{id}", "" + id);
        // knowledge_id is sent only when it is positive: id 7 with knowledge_id 0 asks for the
        // video alone, while knowledge_id 4 adds knowledge_id=4 before the fields list.
        if (knowledge_id > 0) {
            String param_str = "knowledge_id=" + knowledge_id;
            url = ApiHelper.appendQuery(url, param_str);
        }
        url = ApiHelper
                .appendQuery(
                        url,
                        ApiHelper
                                .buildFieldsQuery("id,subject_id,cover_url,seconds,title,video_url,size,upload_time,play_count,user,has_collected"));
        final JSONObject struct = this.fetchAuthJson(url);

        if (struct != null) {
            return new LearnItem(struct);
        }

        return null;
    }
}
