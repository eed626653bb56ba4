/*
 * Client for the course endpoints: it reads courses, lessons, modules, module cards, weak-point
 * reports, exam questions and results, submits exam answers, module cards and practice
 * vocabularies, and uploads an image attachment. URLs come from application properties, with
 * course, lesson and module ids filled in through ApiHelper.fillIds. Simple reads go through the
 * inherited fetchAuthJson and hand the JSON to a model parser. The other calls build a request
 * with an Authorization header from getAuthProvider().getToken() and run it through
 * getHttpClient(). They map IOException to WrappedException, UnauthorizedException to
 * RequestException, StatusException to ErrorCodeException and any other HttpException to
 * BizException.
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
import com.pelmetor.uda.api2.LessonApi;
import com.pelmetor.uda.component.network.JsonArrayResponseHandler;
import com.pelmetor.uda.component.network.JsonObjectResponseHandler;
import com.pelmetor.uda.component.network.JsonResponseHandler;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.ErrorCodeException;
import com.pelmetor.uda.exception.RequestException;
import com.pelmetor.uda.exception.StatusException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.course.JsonModel;
import com.pelmetor.uda.model.course.impl.answer.item.CommentImage;
import com.pelmetor.uda.model.course.impl.answer.item.QuestionDetail;
import com.pelmetor.uda.f.c.b.question.MarkResultItem;
import com.pelmetor.uda.f.c.b.question.VideoItem;
import com.pelmetor.uda.f.c.mapping.ItemParser;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.f.course.CourseDetail;
import com.pelmetor.uda.f.course.CourseSummary;
import com.pelmetor.uda.f.course.LessonList;
import com.pelmetor.uda.f.course.ModuleInfo;
import com.pelmetor.uda.f.course.ModuleSummary;
import com.pelmetor.uda.f.course.WeakKnowledgeInfo;
import com.pelmetor.uda.f.course.WeakSummary;
import com.pelmetor.uda.search.SearchItem;
import com.pelmetor.uda.exercise.Word;
import com.pelmetor.uda.exercise.WordList;
import com.pelmetor.uda.report.ExerciseResult;
import com.pelmetor.uda.course.step.Step;
import com.pelmetor.uda.util.ApiHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程请求接口
 */
public class CourseApi extends ApiService implements LessonApi {

    /**
     * Returns a raw List of CourseSummary. An array entry that parses to null is dropped, so the
     * list can be shorter than the array. A response without a courses key gives an empty list,
     * not null.
     */
    @Override
    public List listCourses() throws WrappedException, BizException {
        final String api = UdaApplication.getInstance().getProperty("url.api.course");
        // Create and execute the request.
        List courseList = new ArrayList();
        final JSONObject json = fetchAuthJson(api);
        // json is dereferenced without a null check here, unlike listExamQuestions.
        if (json.has("courses")) {
            final JSONArray array = json.optJSONArray("courses");
            final int len = array.length();
            for (int i = 0; i < len; i++) {
                final CourseSummary item = CourseSummary.parse(array.optJSONObject(i));
                if (item != null) {
                    courseList.add(item);
                }
            }
        }
        return courseList;
    }

    @Override
    public List listModules(int courseId, int lessonId) throws WrappedException, BizException {
        // The module URL takes both courseId and lessonId, passed to fillIds in that order.
        final String api = ApiHelper.fillIds(
                UdaApplication.getInstance().getProperty("url.api.course.lesson.module"),
                courseId, lessonId);
        // Create and execute the request.
        List lessonList = new ArrayList();
        // Same flow as listCourses, with the modules key and ModuleSummary entries; null parses
        // are skipped and a missing key gives an empty list.
        final JSONObject json = fetchAuthJson(api);
        if (json.has("modules")) {
            final JSONArray array = json.optJSONArray("modules");
            final int len = array.length();
            for (int i = 0; i < len; i++) {
                final ModuleSummary item = ModuleSummary.parse(array.optJSONObject(i));
                if (item != null) {
                    lessonList.add(item);
                }
            }
        }
        return lessonList;
    }

    @Override
    public LessonList getLessonList(int courseId) throws WrappedException, BizException {
        final String api = ApiHelper.fillIds(
                UdaApplication.getInstance().getProperty("url.api.course.lesson"),
                courseId);
        // Compose the request.
        final HttpRequest request = new GetRequest(api);
        // Unlike the fetchAuthJson paths, this request is built here so it can carry its own read
        // timeout of 20000.
        request.setReadTimeout(20000);
        // getToken() is dereferenced directly, so a current token must be available before any of
        // the hand-built requests are called.
        request.addHeader("Authorization", getAuthProvider().getToken()
                .getAuthorizationHeader());

        // Callback when the network request finished completely.
        final JsonObjectResponseHandler handler = new JsonObjectResponseHandler();

        JSONObject value;
        try {
            value = getHttpClient().execute(request, handler);
        } catch (IOException e) {
            throw new WrappedException(e);
        } catch (UnauthorizedException e) {
            throw new RequestException(e);
        } catch (StatusException e) {
            throw new ErrorCodeException(e.getStatusCode(), e.getMessage());
        } catch (HttpException e) {
            throw new BizException(e);
        }

        LessonList detail = LessonList.parse(value);

        return detail;
    }

    @Override
    public CourseDetail getCourseDetail(int courseId) throws WrappedException, BizException {
        // Same request, timeout and error mapping as getLessonList, but for the detail URL, with
        // the result parsed as CourseDetail.
        final String api = ApiHelper.fillIds(UdaApplication.getInstance().getProperty("url.api.course.detail"), courseId);
        // Compose the request.
        final HttpRequest request = new GetRequest(api);
        request.setReadTimeout(20000);
        request.addHeader("Authorization", getAuthProvider().getToken().getAuthorizationHeader());
        // Callback when the network request finished completely.
        final JsonObjectResponseHandler handler = new JsonObjectResponseHandler();

        JSONObject value;
        try {
            value = getHttpClient().execute(request, handler);
        } catch (IOException e) {
            throw new WrappedException(e);
        } catch (UnauthorizedException e) {
            throw new RequestException(e);
        } catch (StatusException e) {
            throw new ErrorCodeException(e.getStatusCode(), e.getMessage());
        } catch (HttpException e) {
            // This catch drops the cause, unlike getLessonList, so the original HTTP error is
            // not carried forward.
            throw new BizException();
        }

        // parse result
        CourseDetail detail = CourseDetail.parse(value);
        return detail;
    }

    @Override
    public WeakKnowledgeInfo getWeakReport(int courseId, int lessonId) throws WrappedException, BizException {
        final String api = ApiHelper.fillIds(
                UdaApplication.getInstance().getProperty("url.api.course.lesson.weak.report"), courseId, lessonId);
        // The fetched JSON, null included, goes straight to the parser with no key checks here.
        final JSONObject json = fetchAuthJson(api);
        WeakKnowledgeInfo info = WeakKnowledgeInfo.parse(json);
        return info;
    }

    @Override
    public List listExamQuestions(int courseId) throws WrappedException, BizException {
        final String api = ApiHelper.fillIds(
                UdaApplication.getInstance().getProperty("url.api.course.lesson.exam"),
                courseId);
        final JSONObject json = fetchAuthJson(api);
        List list = null;
        // Returns null, not an empty list, when the response is null or has no questions array.
        // Otherwise it returns the parsed CourseCardView items, with null results dropped.
        if (json != null && json.optJSONArray("questions") != null) {
            final JSONArray array = json.optJSONArray("questions");
            // Items are parsed by the application's session manager acting as the ItemParser.
            final ItemParser parser = UdaApplication.getInstance().getSessionManager();
            list = new ArrayList();
            final int len = array.length();
            for (int i = 0; i < len; i++) {
                CourseCardView item = parser.parseFromJson(array.optJSONObject(i));
                if (item != null) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    @Override
    public ModuleInfo getModuleCards(int courseId, int lessonId, int moduleId) throws WrappedException, BizException {
        final String api = ApiHelper.fillIds(
                UdaApplication.getInstance().getProperty("url.api.course.lesson.module.card"),
                courseId, lessonId, moduleId);
        final JSONObject json = fetchAuthJson(api);
        ModuleInfo info = ModuleInfo.parse(json);
        return info;
    }

    @Override
    public WeakSummary getModuleResult(int courseId, int lessonId, int moduleId) throws
            WrappedException, BizException {
        final String api = ApiHelper.fillIds(
                UdaApplication.getInstance().getProperty("url.api.course.lesson.module.result"),
                courseId, lessonId, moduleId);
        final JSONObject json = fetchAuthJson(api);
        WeakSummary info = WeakSummary.parse(json);
        return info;
    }

    @Override
    public ExerciseResult submitExam(int courseId, List exercises) throws WrappedException, BizException {
        ExerciseResult result = null;
        // A null or empty list returns null and sends nothing.
        if (exercises != null && exercises.size() > 0) {
            JSONArray array = new JSONArray();
            final Iterator iterator = exercises.iterator();
            CourseCardView item;
            JSONObject object;
            while (iterator.hasNext()) {
                item = (CourseCardView) iterator.next();
                // A SearchItem whose answer attachment is null or whose buildOriginAnswer()
                // returns true is left out of the submission.
                if (item instanceof SearchItem) {
                    QuestionDetail detail = ((SearchItem) item).getAnswerAttachment();
                    if (detail == null || detail.buildOriginAnswer()) {
                        continue;
                    }
                }
                // Each item becomes an object with kind, id and the fields from putQuestionResult.
                // array.put is the last step in the try, so a JSONException drops only that one
                // item.
                object = new JSONObject();
                try {
                    object.putOpt("kind", item.getKind());
                    object.putOpt("id", item.getId());
                    ApiHelper.putQuestionResult(item, object);
                    array.put(object);
                } catch (JSONException e) {
                    // do nothing
                }
            }
            // The answers are posted to the same exam URL that listExamQuestions reads from.
            final String api = ApiHelper.fillIds(
                    UdaApplication.getInstance().getProperty("url.api.course.lesson.exam"),
                    courseId);
            // If every item was skipped or dropped, the POST still goes out with an empty array.
            final HttpRequest request = new JsonPostRequest(api, array);
            // Submission allows a longer read timeout, 30000, than the 20000 of the reads, and
            // asks for version 1 JSON.
            request.setReadTimeout(30000);
            request.addHeader("Authorization", getAuthProvider().getToken().getAuthorizationHeader());
            request.addHeader("Accept", "application/json; version=1");

            final JsonObjectResponseHandler handler = new JsonObjectResponseHandler();
            JSONObject jsonObject = null;
            try {
                jsonObject = getHttpClient().execute(request, handler);
            } catch (IOException e) {
                throw new WrappedException(e);
            } catch (UnauthorizedException e) {
                throw new RequestException(e);
            } catch (StatusException e) {
                throw new ErrorCodeException(e.getStatusCode(), e.getMessage());
            } catch (HttpException e) {
                throw new BizException();
            }
            // The parsed response is wrapped with the fixed value 1023. A non-null result is
            // returned only when a request was actually sent.
            result = ExerciseResult.createResult(1023, jsonObject);
        }
        return result;
    }

    @Override
    public List uploadAttachment(File image) throws WrappedException, BizException {
        final String api = UdaApplication.getInstance().getProperty("url.api.course.attachment");
        final Map<String, File> files = new HashMap<String, File>();
        // The file is sent as a form upload under the single field name image.
        files.put("image", image);

        // Compose the request.
        final HttpRequest request = new FormPostRequest(api, files);
        // Uploads get both a connect timeout of 10000 and a read timeout of 30000.
        request.setConnectTimeout(10000);
        request.setReadTimeout(30000);
        request.addHeader("Authorization", getAuthProvider().getToken().getAuthorizationHeader());
        request.addHeader("Accept", "application/json; version=1");

        // The reply is a JSON array rather than an object, hence the array handler.
        final JsonArrayResponseHandler handler = new JsonArrayResponseHandler();
        JSONArray value;
        try {
            value = getHttpClient().execute(request, handler);
        } catch (IOException e) {
            throw new WrappedException(e);
        } catch (UnauthorizedException e) {
            throw new RequestException(e);
        } catch (StatusException e) {
            throw new ErrorCodeException(e.getStatusCode(), e.getMessage());
        } catch (HttpException e) {
            throw new BizException();
        }

        List list = new ArrayList();
        // A null array gives an empty list. Otherwise each element is added through
        // CommentImage.fromJson with no null filtering, so the list has one entry per array
        // element.
        if (value != null) {
            int size = value.length();
            for (int i = 0; i < size; i++) {
                list.add(CommentImage.fromJson(value.optJSONObject(i)));
            }
        }
        return list;
    }

    @Override
    public void submitModuleCard(int courseId, int lessonId, int moduleId, Step step) throws WrappedException, BizException {
        // The step content drives the whole body; the same skip rule as submitExam applies just
        // below.
        Object item = step.getContent();
        if (item instanceof SearchItem) {
            QuestionDetail detail = ((SearchItem) item).getAnswerAttachment();
            // Same skip rule as submitExam: such search items are not reported and nothing
            // is sent.
            if (detail == null || detail.buildOriginAnswer()) {
                return;
            }
        }
        final String api = ApiHelper.fillIds(UdaApplication.getInstance().getProperty("url.api.course.lesson.module.card"),
                courseId, lessonId, moduleId);

        // Content that is not a SearchItem must still be a JsonModel here, because target_id and
        // target_kind are read through that cast.
        final int targetId = ((JsonModel) item).getInt("target_id");
        final int targetKind = ((JsonModel) item).getInt("target_kind");
        final JSONObject params = new JSONObject();
        try {
            params.putOpt("target_id", targetId);
            params.putOpt("target_kind", targetKind);

            // Step kinds 1 and 3 send their own type plus a numeric status; kind 2 goes through
            // createRequest. Any other kind sends only target_id and target_kind. For example,
            // kind 1 with results "2" adds type 1 and status 2, and empty results add type 1 only.
            switch (step.getStepKind()) {
                case 1:
                    final MarkResultItem mark = (MarkResultItem) item;
                    params.putOpt("type", 1);
                    String status = mark.getMarkResult().getResults();
                    if (!TextUtils.isEmpty(status)) {
                        // The status string is converted with Integer.valueOf, which accepts only
                        // decimal integer text such as "2".
                        params.putOpt("status", Integer.valueOf(status));
                    }
                    break;
                case 2:
                    // Kind 2 always sends type 2 and status 3 with an answers array; see
                    // createRequest.
                    createRequest(params, item);
                    break;
                case 3:
                    final VideoItem video = (VideoItem) item;
                    params.putOpt("type", 3);
                    status = video.getMarkResult().getResults();
                    if (!TextUtils.isEmpty(status)) {
                        params.putOpt("status", Integer.valueOf(status));
                    }
                    break;
            }
        } catch (JSONException e) {
            // do nothing
        }

        // Create and execute the request.
        final HttpRequest request = new JsonPostRequest(api, params);
        // The request is sent even if building params stopped at a JSONException, carrying only
        // the fields put before it.
        request.setReadTimeout(20000);
        request.addHeader("Authorization", getAuthProvider().getToken().getAuthorizationHeader());

        final JsonObjectResponseHandler handler = new JsonObjectResponseHandler();

        try {
            // The reply body is discarded; success is signalled only by the absence of an
            // exception.
            getHttpClient().execute(request, handler);
        } catch (IOException e) {
            throw new WrappedException(e);
        } catch (UnauthorizedException e) {
            throw new RequestException(e);
        } catch (StatusException e) {
            throw new ErrorCodeException(e.getStatusCode(), e.getMessage());
        } catch (HttpException e) {
            throw new BizException(e);
        }
    }

    @Override
    public WordList getPracticeVocabularies() throws WrappedException, BizException {
        final String api = UdaApplication.getInstance().getProperty("url.api.question.get_practice_vocabularies");
        final JSONObject json = fetchAuthJson(api);

        // A null response gives null rather than an empty WordList.
        return (json == null) ? null : WordList.fromJson(json);
    }

    @Override
    public void submitPracticeVocabularies(List words) throws WrappedException, BizException {
        // A null or empty list sends nothing.
        if (words != null && !words.isEmpty()) {
            final JSONArray vocabularies = new JSONArray();
            final Iterator iterator = words.iterator();
            JSONObject object;
            Word word;
            while (iterator.hasNext()) {
                object = new JSONObject();
                // Every element must be a Word. Each one sends its id and user result, and a
                // JSONException drops only that word.
                word = (Word) iterator.next();
                try {
                    object.put("id", word.getId());
                    object.put("result", word.getUserResult());
                    vocabularies.put(object);
                } catch (JSONException e) {
                    // do nothing
                }
            }

            submitVocabularies(vocabularies);
        }
    }

    @Override
    public void resetVocabularies() throws WrappedException, BizException {
        final String api = UdaApplication.getInstance().getProperty("url.api.question.reset_vocabularies");
        // The reset is a call with no parameters whose result is ignored; success means no
        // exception was thrown.
        fetchAuthJsonObject(api, null);
    }

    @Override
    public ModuleInfo getWeakCards(int courseId, int lessonId) throws WrappedException, BizException {
        final String api = ApiHelper.fillIds(UdaApplication.getInstance().getProperty("url.api.course.lesson.weak"),
                courseId, lessonId);
        // Uses the same ModuleInfo parser as getModuleCards, but with the weak-card URL, which
        // takes only course and lesson ids.
        final JSONObject json = fetchAuthJson(api);
        final ModuleInfo info = ModuleInfo.parse(json);
        return info;
    }

    /**
     * The posted body wraps the array under the key vocabulary, for example
     * {"vocabulary":[{"id":5,"result":...}]}.
     */
    private void submitVocabularies(JSONArray vocabularies) throws WrappedException, BizException {
        final JSONObject params = new JSONObject();
        try {
            params.put("vocabulary", vocabularies);
        } catch (JSONException e) {
            // do nothing
        }

        final String api = UdaApplication.getInstance().getProperty("url.api.question.post_practice_vocabularies");
        // Create request.
        final HttpRequest request = new JsonPostRequest(api, params);
        request.setReadTimeout(30000);
        request.addHeader("Authorization", getAuthProvider().getToken().getAuthorizationHeader());
        // This endpoint is asked for version 0, unlike the version 1 used by submitExam and
        // uploadAttachment.
        request.addHeader("Accept", "application/json; version=0");

        // Execute the request.
        final JsonResponseHandler handler = new JsonResponseHandler();
        // Only IOException and HttpException are caught here, with no separate unauthorized or
        // status branches, so those HTTP errors also become BizException. The response is not
        // read.
        try {
            getHttpClient().execute(request, handler);
        } catch (IOException e) {
            throw new WrappedException(e);
        } catch (HttpException e) {
            throw new BizException(e);
        }
    }


    /**
     * Fills params for step kind 2. item must be a CourseCardView, and the body gets fixed type 2
     * and status 3 plus an answers array holding one object built by putQuestionResult. The target
     * fields already put by submitModuleCard are kept, since params is filled in place.
     */
    private void createRequest(final JSONObject params, Object item) throws JSONException {
        final CourseCardView cardView = (CourseCardView) item;
        params.putOpt("type", 2);
        params.putOpt("status", 3);
        final JSONObject answer = new JSONObject();
        ApiHelper.putQuestionResult(cardView, answer);
        final JSONArray array = new JSONArray();
        array.put(answer);
        params.put("answers", array);
    }

}
