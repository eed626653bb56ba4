/*
 * Gives the app one client for its user-facing server calls: profile and account setup, phone and
 * QQ binding, study plans and events, collections, messages and mail, missions, rankings,
 * flash-card inventories and a few challenge rewards. Most methods follow one path: read a URL
 * template from the application properties by key, fill `{placeholder}` segments with
 * String.replace, add query pairs with ApiHelper.appendQuery, hand the URL to a fetch or post
 * helper inherited from ApiService, and then turn the returned JSON into model objects. A few
 * methods build their own HttpRequest so they can set headers or timeouts. Those methods map
 * IOException, UnauthorizedException, StatusException and other HttpException failures onto
 * WrappedException, RequestException, ErrorCodeException and BizException. The grade and exam list
 * is the one result read from a bundled asset rather than from the network.
 */
package com.pelmetor.uda.a.remote;

import android.content.res.AssetManager;

import com.pelmetor.http.HttpRequest;
import com.pelmetor.http.error.HttpException;
import com.pelmetor.http.error.UnauthorizedException;
import com.pelmetor.http.request.FormPostRequest;
import com.pelmetor.http.request.GetRequest;
import com.pelmetor.http.request.JsonPostRequest;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.api2.ApiService;
import com.pelmetor.uda.api2.SchoolApi;
import com.pelmetor.uda.component.network.JsonObjectResponseHandler;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.ErrorCodeException;
import com.pelmetor.uda.exception.RequestException;
import com.pelmetor.uda.exception.StatusException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.course.BookSummary;
import com.pelmetor.uda.course.Subject;
import com.pelmetor.uda.auth.OpenIdToken;
import com.pelmetor.uda.f.c.mapping.view.ProgressCardView;
import com.pelmetor.uda.model.course.impl.learn.LearnItem;
import com.pelmetor.uda.model.course.impl.learn.ResourceItem;
import com.pelmetor.uda.course.schedule.BookSchedule;
import com.pelmetor.uda.model.lesson.LessonCards;
import com.pelmetor.uda.f.mastery.CardDeck;
import com.pelmetor.uda.f.mastery.FlashCard;
import com.pelmetor.uda.f.mastery.KnowledgeItem;
import com.pelmetor.uda.mission.GenericMission;
import com.pelmetor.uda.mission.Mission;
import com.pelmetor.uda.mission.MissionConfig;
import com.pelmetor.uda.mission.MissionList;
import com.pelmetor.uda.mission.UserProfile;
import com.pelmetor.uda.notice.Ability;
import com.pelmetor.uda.notice.ActiveStudent;
import com.pelmetor.uda.notice.Area;
import com.pelmetor.uda.notice.BookCollection;
import com.pelmetor.uda.notice.Category;
import com.pelmetor.uda.notice.CollectedQuestion;
import com.pelmetor.uda.notice.CollectionKind;
import com.pelmetor.uda.notice.Feedback;
import com.pelmetor.uda.notice.Fortune;
import com.pelmetor.uda.notice.GradeInfo;
import com.pelmetor.uda.notice.KindInfo;
import com.pelmetor.uda.notice.MailListItem;
import com.pelmetor.uda.notice.MailMessage;
import com.pelmetor.uda.notice.Notice;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.pay.PayResponse;
import com.pelmetor.uda.f.rank.LevelRules;
import com.pelmetor.uda.f.rank.RankingData;
import com.pelmetor.uda.f.rank.RewardInfo;
import com.pelmetor.uda.report.AbilityReport;
import com.pelmetor.uda.study.DailyPlan;
import com.pelmetor.uda.study.EmotionMessage;
import com.pelmetor.uda.study.PlanList;
import com.pelmetor.uda.study.RepeatRule;
import com.pelmetor.uda.study.StudyPlan;
import com.pelmetor.uda.study.WeekSchedule;
import com.pelmetor.uda.study.WeekTarget;
import com.pelmetor.uda.util.ApiHelper;
import com.pelmetor.uda.util.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields. Each call depends only on its arguments, the application properties and what
 * ApiService supplies: the auth provider, the HTTP client and the fetch and post helpers.
 */
public class UserApi extends ApiService implements SchoolApi {

    /**
     * Creates an event from the rule and returns its new id. The result is 0 when the response has
     * no usable "id".
     */
    @Override
    public int addEventItem(final RepeatRule repeatRule, final Date date)
            throws WrappedException, BizException {

        final String url = UdaApplication.getInstance().getProperty("url.api.user.add_event_item");

        // The capacity of 4 matches the four form fields added below.
        final Map<String, String> params = new HashMap<String, String>(4);
        // A new SimpleDateFormat is built on every call because the class is not thread-safe and
        // must not be shared. The date is sent as day only in the "yyyy-MM-dd" pattern, formatted
        // in the device's default time zone.
        params.put("date", new SimpleDateFormat("yyyy-MM-dd").format(date));
        // A new event always starts with status "0". editEventItem is the method that sends a
        // caller-chosen status.
        params.put("status", "0");
        params.put("text", repeatRule.getText());
        // Appending the empty string turns the rule value into its text form, because the form map
        // only holds strings.
        params.put("rule", repeatRule.getRule() + "");

        JSONObject json = fetchAuthJsonObject(url, params);
        // optInt falls back to 0 when "id" is missing or is not a number, so callers can treat 0
        // as "no id returned".
        return json.optInt("id", 0);

    }

    /**
     * Fetches the plan for one day, with the date in the same "yyyy-MM-dd" form that addEventItem
     * and editDailyGain send.
     */
    @Override
    public DailyPlan getDailyPlan(final Date date) throws WrappedException, BizException {

        final String url = UdaApplication.getInstance().getProperty("url.api.user.get_daily_plan");

        final String query = "date=" + new SimpleDateFormat("yyyy-MM-dd").format(date);

        final JSONObject json = fetchAuthJson(ApiHelper.appendQuery(url, query));

        // DailyPlan.parse can throw JSONException. It is rethrown as BizException so callers only
        // deal with the two declared exception types.
        try {
            return DailyPlan.parse(json);
        } catch (JSONException e) {
            throw new BizException(e);
        }

    }

    /**
     * Combines two requests into one report. First the practice info for the subject is fetched,
     * then the "radar" field from the progress endpoint is fetched and copied into the first
     * object before AbilityReport is built.
     */
    @Override
    public AbilityReport getAbilityReport(final int subject) throws WrappedException, BizException {

        final String fetchUrl = UdaApplication.getInstance().getProperty("url.api.question.practice.info");

        final JSONObject json = fetchAuthJson(ApiHelper.appendQuery(fetchUrl, "subject=" + subject));
        // Without the practice info there is nothing to merge into, so the second request is
        // skipped and null is returned.
        if (null == json) return null;

        final String queryUrl = UdaApplication.getInstance().getProperty("url.api.user.progressInfo");

        // For subject 3 this becomes the progress URL with "subject=3" and then whatever field
        // selector ApiHelper.buildFieldsQuery produces for "radar". getAbility asks the same
        // endpoint for more fields.
        final String query = ApiHelper.appendQuery(
                ApiHelper.appendQuery(queryUrl, "subject=" + subject),
                ApiHelper.buildFieldsQuery("radar")
        );

        final JSONObject radarJson = fetchAuthJson(query);
        // When the radar request gives nothing, the report is still built from the practice info
        // alone. If "radar" is absent or not an array, optJSONArray yields null, and
        // JSONObject.put with a null value removes the key instead of storing null.
        if (radarJson != null) {
            try {
                json.put("radar", radarJson.optJSONArray("radar"));
            } catch (JSONException ignore) {
            }
        }

        final AbilityReport abilityReport;
        // Any exception from the AbilityReport constructor, not only JSONException, is rethrown as
        // BizException.
        try {
            abilityReport = new AbilityReport(json);
        } catch (Exception e) {
            throw new BizException(e);
        }

        return abilityReport;

    }

    /**
     * Reads a user profile. A positive uid adds a path segment, so uid 57 gives the base URL plus
     * "57/". A uid of 0 or below leaves the configured URL unchanged.
     */
    @Override
    public UserProfile2 getProfile(final int uid, final int subject) throws WrappedException,
            BizException {

        String fetchUrl = UdaApplication.getInstance().getProperty("url.api.user.profile.get");
        if (uid > 0) {
            fetchUrl += uid + "/";
        }

        // The subject filter is only added for positive values. Passing 0 leaves it out entirely.
        if (subject > 0) {
            fetchUrl = ApiHelper.appendQuery(fetchUrl, "subject=" + subject);
        }

        // The explicit field list limits the response to these keys. Any new UserProfile2 field
        // must be added here or the server will not return it.
        String queryStr = ApiHelper.buildFieldsQuery("teacher_intro,id,username,phone," +
                "qq_openid,gender,exam,school,grade,has_chosen_plan_template," +
                "signature,location,region,title," +
                "question_count,total_question_count," +
                "capability,seconds,level,role,experience,behavior_exp," +
                "avatar,avatar_frame,selected_books,date_joined,can_like,like_count," +
                "mission_count,ucoin_count,question_count");

        fetchUrl = ApiHelper.appendQuery(fetchUrl, queryStr);

        // This call pins API version 1 for the profile response. UserProfile2.create expects that
        // shape.
        JSONObject json = fetchAuthJsonObjectByVersion(fetchUrl, 1);
        return UserProfile2.create(json);

    }

    /**
     * Builds the grade and exam choices from the bundled file "meta/grade_exam.json" instead of
     * calling the server. The property read just below has no effect on the result.
     */
    @Override
    public List listGradeAndExamInfo() throws WrappedException, BizException {

        UdaApplication context = UdaApplication.getInstance();

        context.getProperty("url.api.user.gradAndExamInfo");

        // After the try block jsonArray is never null, because each failure path inside it throws.
        JSONArray jsonArray = null;
        InputStream assetsIs = null;

        try {

            // 年级和考试信息从本地资源读取
            AssetManager assets = context.getAssets();
            assetsIs = assets.open("meta/grade_exam.json");
            jsonArray = new JSONArray(IoUtils.readString(assetsIs));

        } catch (IOException e) {
            // A failure to open or read the asset is reported as WrappedException, like a network
            // I/O failure. Malformed JSON becomes BizException.
            throw new WrappedException(e);
        } catch (JSONException e) {
            throw new BizException(e);
        } finally {
            // The stream is closed in finally so that it is released on success, on read errors
            // and on parse errors alike.
            IoUtils.closeQuietly(assetsIs);
        }

        final List<GradeInfo> gradeInfos = new LinkedList<GradeInfo>();
        // Entries for which GradeInfo.parse returns null are skipped. The result can therefore be
        // shorter than the file's array.
        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            final GradeInfo gradeInfo = GradeInfo.parse(jsonArray.optJSONObject(i));
            if (null != gradeInfo) {
                gradeInfos.add(gradeInfo);
            }
        }

        return gradeInfos;

    }

    /**
     * Lists collected items of the given kind. The kind fills the `{kind}` segment of the
     * collections URL, and subject, start and limit are sent as query values.
     */
    @Override
    public List listCollectedQuestions(final int subject, final int kind, final int start,
                                 final int limit) throws WrappedException, BizException {

        final String collectionsUrl = UdaApplication.getInstance().getProperty("url.api.user.collections.list");
        final String url = collectionsUrl.replace("{kind}", kind + "");

        // With subject 2, start 40 and limit 20 the query reads "subject=2&start=40&limit=20".
        // listCollectedVideos and listCollectedSpecials build the same query.
        final String fetchUrl = ApiHelper.appendQuery(url, String.format("subject=%d&start=%d&limit=%d", subject, start,
                limit));

        // The result is iterated without a null check, unlike listCollectedVideos, so a null array
        // throws NullPointerException.
        final JSONArray jsonArray = requestJsonArray(fetchUrl, 0);

        final List<CollectedQuestion> collections = new ArrayList<CollectedQuestion>();
        // Items that CollectedQuestion.parse rejects with null are dropped. An empty array yields
        // an empty list, not null.
        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            final JSONObject item = jsonArray.optJSONObject(i);
            final CollectedQuestion collection = CollectedQuestion.parse(item);
            if (null != collection) {
                collections.add(collection);
            }
        }

        return collections;

    }

    /**
     * Sends the subject in the query string and the kind and id of the collected item as form
     * fields. The response body is not used.
     */
    @Override
    public void addCollection(final int subject, final int kind, final int targetId)
            throws WrappedException, BizException {

        final String url = UdaApplication.getInstance().getProperty("url.api.user.collections.add");
        final String queryUrl = ApiHelper.appendQuery(url, "subject=" + subject);

        final Map<String, String> params = new HashMap<String, String>();
        params.put("target_kind", kind + "");
        params.put("target_id", targetId + "");

        fetchAuthJsonObject(queryUrl, params);

    }

    /**
     * Reports an error in content. The target type, kind and id identify the item, and the text
     * goes in "body".
     */
    @Override
    public void submitErratum(final int targetType, final int kind, final int id, final String text)
            throws WrappedException, BizException {

        final String url = UdaApplication.getInstance().getProperty("url.api.user.erratum.submit");

        final Map<String, String> params = new HashMap<String, String>();
        params.put("target_type", targetType + "");
        params.put("target_kind", kind + "");
        params.put("target_id", id + "");
        params.put("body", text);

        fetchAuthJsonObject(url, params);

    }

    /**
     * Posts the status of each card in an inventory as a JSON body shaped like {"type": t, "data":
     * [{"id": .., "status": ..}, ...]}. The abstractId fills the `{inventory_id}` segment.
     */
    @Override
    public void submitInventoryCards(final int type, final List cardList, final int abstractId)
            throws WrappedException, BizException {

        final String url = UdaApplication.getInstance().getProperty("url.api.inventory.cards.post");
        final String fetchUrl = url.replace("{inventory_id}", abstractId + "");

        final JSONObject postParams = new JSONObject();
        try {

            postParams.put("type", type);

            final JSONArray jsonArray = new JSONArray();
            // cardList must hold only FlashCard objects. Any other element throws
            // ClassCastException at the cast below. The cards are sent in list order, and an empty
            // list sends an empty "data" array.
            for (int i = 0, len = cardList.size(); i < len; i++) {
                final JSONObject item = new JSONObject();
                final FlashCard flashCard = (FlashCard) cardList.get(i);
                item.put("id", flashCard.getId());
                item.put("status", flashCard.getStatus());
                jsonArray.put(item);
            }

            postParams.put("data", jsonArray);

        } catch (JSONException e) {
        }

        // The request is built here rather than through a fetch helper because the body is JSON,
        // not form fields.
        HttpRequest request = new JsonPostRequest(fetchUrl, postParams);

        // The header value is the current access token exactly as the auth provider returns it,
        // with nothing added in front.
        request.addHeader("Authorization", getAuthProvider().getToken().getAccessToken());
        final JsonObjectResponseHandler responseHandler = new JsonObjectResponseHandler();

        // The response is parsed by the handler but not returned. Only failures reach the caller,
        // each mapped to one of the exceptions this API declares: I/O to WrappedException,
        // unauthorized to RequestException, status errors to ErrorCodeException with the HTTP
        // status code, and other HTTP errors to BizException.
        try {
            getHttpClient().execute(request, responseHandler);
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

    /**
     * Links a QQ login to the current account. It sends the QQ open id, access token and lifetime
     * together with this app's client id.
     */
    @Override
    public void bindQq(final OpenIdToken token) throws WrappedException, BizException {

        final UdaApplication context = UdaApplication.getInstance();

        final String url = context.getProperty("url.api.user.bind.qq");

        final Map<String, String> params = new HashMap<String, String>();
        params.put("openid", token.getOpenId());
        params.put("qq_access_token", token.getAccessToken());
        params.put("expires_in", token.getExpiresIn() + "");
        // The app key is not part of the token. It is read from the same properties as the URLs,
        // under the key "id.api.auth.clientId".
        params.put("app_key", context.getProperty("id.api.auth.clientId"));

        fetchAuthJsonObject(url, params);

    }

    /**
     * Saves the emotion and text for one day. The date uses the same "yyyy-MM-dd" form as
     * addEventItem.
     */
    @Override
    public void editDailyGain(final EmotionMessage dailyGain, final Date date)
            throws WrappedException, BizException {

        final String url = UdaApplication.getInstance().getProperty("url.api.user.edit_daily_gain");

        final Map<String, String> params = new HashMap<String, String>(3);
        params.put("date", new SimpleDateFormat("yyyy-MM-dd").format(date));
        params.put("emotion", dailyGain.getEmotion() + "");
        params.put("text", dailyGain.getText());

        fetchAuthJsonObject(url, params);

    }

    /**
     * Updates an existing event in place. The rule's id selects it through the `{id}` segment, and
     * unlike addEventItem no date is sent.
     */
    @Override
    public void editEventItem(final RepeatRule repeatRule) throws WrappedException, BizException {

        final String url = UdaApplication.getInstance().getProperty("url.api.user.edit_event_item");
        final String fetchUrl = url.replace("{id}", repeatRule.getId() + "");

        final Map<String, String> params = new HashMap<String, String>(3);
        params.put("status", repeatRule.getStatus() + "");
        params.put("text", repeatRule.getText());
        params.put("rule", repeatRule.getRule() + "");
        fetchAuthJsonObject(fetchUrl, params);

    }

    @Override
    public void deleteEventItem(final RepeatRule eventItem, final int deleteScope)
            throws WrappedException, BizException {

        final String url = UdaApplication.getInstance().getProperty("url.api.user.delete_event_item");

        final String fetchUrl = url.replace("{id}", eventItem.getId() + "");
        // The deleteScope value is sent as delete_scope, choosing how much of a repeating event is
        // removed.
        final String queryUrl = ApiHelper.appendQuery(fetchUrl, "delete_scope=" + deleteScope);

        // fetchAuthRaw issues the request whose result is discarded here. In deleteCollection and
        // deleteMessage it is used the same way.
        fetchAuthRaw(queryUrl);

    }

    /**
     * Both values are sent as given. If a getter returns null, that form value is null.
     */
    @Override
    public void editWeeklyTarget(final WeekTarget weekTarget) throws WrappedException, BizException {

        final String url = UdaApplication.getInstance().getProperty("url.api.user.edit_weekly_target");

        final Map<String, String> params = new HashMap<String, String>(2);
        params.put("week_target", weekTarget.getTarget());
        params.put("week_target_reward", weekTarget.getReward());

        fetchAuthJsonObject(url, params);

    }

    /**
     * Converts the weekly plan into one JSON entry per WeekSchedule. Each entry holds the
     * schedule's week day value and the ids of only its selected subjects.
     */
    @Override
    public void editWeeklySubjectPlan(final PlanList planList) throws WrappedException,
            BizException {

        final String url = UdaApplication.getInstance().getProperty("url.api.user.edit_weekly_subject_plan");

        final JSONArray jsonArray = new JSONArray();

        final List<WeekSchedule> weekSchedules = planList.getPlans();
        final int size = weekSchedules.size();
        for (int i = 0; i < size; i++) {
            final JSONObject item = new JSONObject();
            final WeekSchedule weekSchedule = weekSchedules.get(i);
            try {
                item.put("week_day", weekSchedule.getWeekDay());
                final List<Subject> subjects = weekSchedule.getSubjects();
                final int len = subjects.size();

                final JSONArray subjectIds = new JSONArray();

                // For a day with subjects 1 (selected) and 3 (not selected) the entry becomes
                // {"week_day": d, "subject_ids": [1]}. A day with no selected subject is still
                // sent, with an empty array.
                for (int j = 0; j < len; j++) {
                    final Subject subject = subjects.get(j);
                    if (subject.getSelected()) {
                        subjectIds.put(subject.getId());
                    }
                }

                item.put("subject_ids", subjectIds);
                jsonArray.put(item);
            } catch (JSONException e) {
            }

        }

        // The whole week goes in one request. getWeeklySubjectPlan reads the same PlanList shape
        // back.
        postJsonArray(url, jsonArray);

    }

    /**
     * Reports a monster interaction, with "click" sent as the text "true" or "false".
     * getMonsterConfig reads its configuration from the same property key.
     */
    @Override
    public void reportMonster(final boolean click) throws WrappedException, BizException {

        final String url = UdaApplication.getInstance().getProperty("url.api.mission.monster");

        final Map<String, String> params = new HashMap<String, String>();
        params.put("click", "" + click);

        fetchAuthJsonObject(url, params);

    }

    /**
     * Sends only the profile fields that are set. Null objects and a gender of 0 are left out of
     * the form rather than sent empty.
     */
    @Override
    public void updateProfile(final UserProfile2 userProfile) throws WrappedException,
            BizException {

        final String url = UdaApplication.getInstance().getProperty("url.api.user.profile.update");

        final Map<String, String> params = new HashMap<String, String>();

        if (null != userProfile.getGradeInfo()) {
            params.put("grade", userProfile.getGradeInfo().getGrade() + "");
        }

        // The exam value is taken from the exam info's getGrade(), the same getter used for the
        // grade field above.
        if (null != userProfile.getExamInfo()) {
            params.put("exam", userProfile.getExamInfo().getGrade() + "");
        }

        // Area and school are sent as their ids, under the form names "location" and "school".
        if (null != userProfile.getArea()) {
            params.put("location", userProfile.getArea().getId() + "");
        }

        if (null != userProfile.getSchool()) {
            params.put("school", userProfile.getSchool().getId() + "");
        }

        if (userProfile.getGender() != 0) {
            params.put("gender", userProfile.getGender() + "");
        }

        if (null != userProfile.getNickname()) {
            params.put("username", userProfile.getNickname());
        }

        if (null != userProfile.getSignature()) {
            params.put("signature", userProfile.getSignature());
        }

        fetchAuthJsonObject(url, params);

    }

    /**
     * Sends a feedback form. It builds the request itself so that it can add an Accept header
     * asking for version 1 of the response.
     */
    @Override
    public void submitFeedback(final Feedback feedBack) throws WrappedException, BizException {

        final String url = UdaApplication.getInstance().getProperty("url.api.user.feedback.submit");

        final Map<String, String> params = new HashMap<String, String>();
        params.put("content", feedBack.getContent());
        params.put("app_version", feedBack.getAppVersion());
        params.put("device", feedBack.getDevice());
        params.put("platform", feedBack.getPlatform() + "");
        params.put("system", feedBack.getSystem());
        // The image value is placed in the form as a string, exactly as the Feedback object holds
        // it.
        params.put("image", feedBack.getImage());

        HttpRequest request = new FormPostRequest(url, params);

        request.addHeader("Authorization", getAuthProvider().getToken().getAccessToken());
        request.addHeader("Accept", "application/json; version=1");
        final JsonObjectResponseHandler responseHandler = new JsonObjectResponseHandler();

        try {
            getHttpClient().execute(request, responseHandler);
        } catch (IOException e) {
            throw new WrappedException(e);
        } catch (UnauthorizedException e) {
            throw new RequestException(e);
        } catch (StatusException e) {
            throw new ErrorCodeException(e.getStatusCode(), e.getMessage());
        } catch (HttpException e) {
            // The cause is dropped here, unlike in submitInventoryCards, so the thrown BizException
            // carries no HTTP detail.
            throw new BizException();
        }

    }

    /**
     * Uploads a new avatar picture as a File. The request is built directly so the map can hold a
     * File instead of strings.
     */
    @Override
    public void uploadAvatar(File avatar) throws WrappedException, BizException {

        // The avatar upload shares the profile-update endpoint with updateProfile and sends
        // the avatar as a multipart form field.
        final String url = UdaApplication.getInstance().getProperty("url.api.user.profile.update");

        // 生成post请求
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("avatar", avatar);

        HttpRequest request = new FormPostRequest(url, params);
        request.setReadTimeout(request.getReadTimeout());
        request.addHeader("Authorization", getAuthProvider().getToken().getAccessToken());
        final JsonObjectResponseHandler responseHandler = new JsonObjectResponseHandler();

        try {
            getHttpClient().execute(request, responseHandler);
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
     * Asks the server to text a registration code. It calls fetchJsonObject, not the Auth variant,
     * and so do registerWithPhone, requestPasswordResetSmsCode and resetPassword.
     */
    @Override
    public void requestRegisterSmsCode(final String phoneNumber) throws WrappedException,
            BizException {

        final String url = UdaApplication.getInstance().getProperty("url.api.user.getsmsverifycode");

        final Map<String, String> params = new HashMap<String, String>(1);
        params.put("phone_number", phoneNumber);

        fetchJsonObject(url, params);

    }

    /**
     * Attaches a phone number and password to the account now signed in. It is sent through the
     * Auth helper, unlike registerWithPhone.
     */
    @Override
    public void bindPhone(final String phoneNumber, final String password,
                               final String verifyCode) throws WrappedException, BizException {

        final String url = UdaApplication.getInstance().getProperty("url.api.user.bind.phone");

        final Map<String, String> params = new HashMap<String, String>();
        params.put("phone_number", phoneNumber);
        params.put("password", password);
        params.put("validation_code", verifyCode);

        fetchAuthJsonObject(url, params);

    }

    /**
     * Reads the ability summary in one request, asking the progress endpoint for five named
     * fields. A null response gives null, and a parse failure gives BizException.
     */
    @Override
    public Ability getAbility(final int subject) throws WrappedException, BizException {

        final String queryUrl = UdaApplication.getInstance().getProperty("url.api.user.progressInfo");
        String url = ApiHelper.appendQuery(queryUrl, "subject=" + subject);

        String queryStr = ApiHelper.buildFieldsQuery("ability,total_question_count,correct_rate,radar,practice_record");

        url = ApiHelper.appendQuery(url, queryStr);

        JSONObject json = fetchAuthJson(url);
        if (json == null) {
            return null;
        }

        Ability ability;
        try {
            ability = new Ability(json);
        } catch (JSONException e) {
            throw new BizException(e);
        }

        return ability;

    }

    /**
     * Lists collected videos with paging. The result is null both when there is no array and when
     * the array is empty, so callers must treat null as "nothing to show".
     */
    @Override
    public List listCollectedVideos(final int subject, final int start, final int limit)
            throws WrappedException, BizException {

        final String collectionsUrl = UdaApplication.getInstance().getProperty("url.api.user.collections.list");
        // Collection kind 2004 is fixed for this listing, while listCollectedQuestions takes kind from
        // its caller.
        final String url = collectionsUrl.replace("{kind}", "2004");
        final String fetchUrl = ApiHelper.appendQuery(url, String.format("subject=%d&start=%d&limit=%d", subject, start,
                limit));

        final JSONArray jsonArray = requestJsonArray(fetchUrl, 0);
        if (null == jsonArray || jsonArray.length() <= 0) {
            return null;
        }

        final List<BookCollection> schoolBooks = new ArrayList<BookCollection>();

        // Every element is wrapped in a BookCollection without filtering, so the list length
        // always equals the array length.
        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            final JSONObject item = jsonArray.optJSONObject(i);
            final BookCollection schoolBook = new BookCollection(item);
            schoolBooks.add(schoolBook);
        }

        return schoolBooks;

    }

    /**
     * Chooses the book for a subject. The subject goes in the query and the book id goes in the
     * form.
     */
    @Override
    public void selectBook(final int subject, final int bookId) throws WrappedException,
            BizException {

        final String url = UdaApplication.getInstance().getProperty("url.api.user.book.select");
        final String queryUrl = ApiHelper.appendQuery(url, "subject=" + subject);

        final Map<String, String> params = new HashMap<String, String>();
        params.put("book_id", bookId + "");

        fetchAuthJsonObject(queryUrl, params);

    }

    /**
     * Unlike requestRegisterSmsCode, this code request goes through the Auth helper because a
     * phone is being bound to an existing account.
     */
    @Override
    public void requestBindPhoneSmsCode(String phoneNumber) throws WrappedException, BizException {

        final String url = UdaApplication.getInstance().getProperty("url.api.user.bindphone.getsmsverifycode");

        final Map<String, String> params = new HashMap<String, String>();
        params.put("phone_number", phoneNumber);

        fetchAuthJsonObject(url, params);

    }

    /**
     * Registration sends the phone number, SMS code and password as form fields. The response body
     * is not used.
     */
    @Override
    public void registerWithPhone(String phoneNumber, String code, String password) throws
            WrappedException, BizException {

        final String url = UdaApplication.getInstance().getProperty("url.api.user.registerwithphone");

        final Map<String, String> params = new HashMap<String, String>(3);
        params.put("phone_number", phoneNumber);
        params.put("validation_code", code);
        params.put("password", password);

        fetchJsonObject(url, params);

    }

    /**
     * Posts with no form fields. The URL alone selects the action.
     */
    @Override
    public void markMessagesOld() throws WrappedException, BizException {

        final String url = UdaApplication.getInstance().getProperty("url.api.user.msg.makeold");
        fetchAuthJsonObject(url, null);

    }

    /**
     * Lists the child areas of a parent area by filling `{parentId}`. A null array gives null,
     * while an empty array gives an empty list.
     */
    @Override
    public List listAreas(final int parentId) throws WrappedException,
            BizException {

        final String url = UdaApplication.getInstance().getProperty("url.api.user.getarealist");

        final String fetchUrl = url.replace("{parentId}", parentId + "");

        final JSONArray jsonArray = requestJsonArray(fetchUrl, 0);

        if (null == jsonArray) {
            return null;
        }

        final List<Area> areas = new ArrayList<Area>();
        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            final JSONObject item = jsonArray.optJSONObject(i);
            final Area area = Area.parse(item);
            if (null != area) {
                areas.add(area);
            }
        }

        return areas;

    }

    /**
     * The location id fills the `{areaId}` segment. Each school is parsed as a Category, and null
     * results are skipped.
     */
    @Override
    public List listSchools(final int locationId, final int gradeId)
            throws WrappedException, BizException {

        final String url = UdaApplication.getInstance().getProperty("url.api.user.getschoollist");

        final String fetchUrl = url.replace("{areaId}", locationId + "").replace("{gradeId}", gradeId + "");

        final JSONArray jsonArray = requestJsonArray(fetchUrl, 0);
        if (null == jsonArray) {
            return null;
        }

        final List<Category> levels = new ArrayList<Category>();
        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            final JSONObject item = jsonArray.optJSONObject(i);
            final Category category = Category.parse(item);
            if (null != category) {
                levels.add(category);
            }
        }

        return levels;

    }

    /**
     * Both the kind and the item id are path segments, and the subject is added as a query value.
     * The request is made through fetchAuthRaw, as in deleteEventItem.
     */
    @Override
    public void deleteCollection(final int subject, int kind, final int id)
            throws WrappedException, BizException {

        final String url = UdaApplication.getInstance().getProperty("url.api.user.collections.delete");
        final String fetchUrl = url.replace("{kind}", kind + "").replace("{id}", id + "");
        final String queryUrl = ApiHelper.appendQuery(fetchUrl, "subject=" + subject);

        fetchAuthRaw(queryUrl);

    }

    @Override
    public void requestPasswordResetSmsCode(String phoneNumber) throws WrappedException, BizException {

        // No auth header is sent, because the user resetting the password is not signed in.
        // resetPassword then sends the code that arrives.
        final String url = UdaApplication.getInstance().getProperty("url.api.user.password.reset.smsverifycode");

        final Map<String, String> params = new HashMap<String, String>();
        params.put("phone_number", phoneNumber);
        fetchJsonObject(url, params);

    }

    /**
     * Sends the phone number, the new password and the SMS code in one form.
     */
    @Override
    public void resetPassword(String phoneNumber, String code, String password)
            throws WrappedException, BizException {

        final String url = UdaApplication.getInstance().getProperty("url.api.user.password.reset");

        final Map<String, String> params = new HashMap<String, String>();
        params.put("phone_number", phoneNumber);
        params.put("password", password);
        params.put("validation_code", code);

        fetchJsonObject(url, params);

    }

    /**
     * Reads one ranking tab. Tab 1 asks for "global_rank", tab 2 for "friends_rank" and tab 3 for
     * "user". Any other tab passes an empty field list.
     */
    @Override
    public RankingData getRanking(final int tab, final int start, final int limit)
            throws WrappedException, BizException {

        final String queryUrl = UdaApplication.getInstance().getProperty("url.api.challenge.rank");

        String url = queryUrl;
        // Paging is left out only for tab 3. With tab 2, start 20 and limit 10, the URL gets
        // "start=20&limit=10" and then the friends_rank field selector.
        if (tab != 3) {
            final String par = String.format("start=%d&limit=%d", start, limit);
            url = ApiHelper.appendQuery(url, par);
        }

        String field = "";

        switch (tab) {
            case 1:
                field = "global_rank";
                break;
            case 2:
                field = "friends_rank";
                break;
            case 3:
                field = "user";
                break;
        }

        final String fileldQuery = ApiHelper.buildFieldsQuery(field);
        url = ApiHelper.appendQuery(url, fileldQuery);

        HttpRequest request = new GetRequest(url);
        // The request is built here so it can have its own timeouts: up to 60000 ms waiting for
        // the response and 20000 ms to connect.
        request.setReadTimeout(1000 * 60); // 1分钟的等待返回时间
        request.setConnectTimeout(1000 * 20); // 20秒的联接等待时间

        request.addHeader("Authorization", getAuthProvider().getToken().getAccessToken());
        final JsonObjectResponseHandler responseHandler = new JsonObjectResponseHandler();

        JSONObject json;

        try {
            // The handler's result is cast to JSONObject. The catches below use the same exception
            // mapping as submitInventoryCards.
            json = (JSONObject) getHttpClient().execute(request, responseHandler);
        } catch (IOException e) {
            throw new WrappedException(e);
        } catch (UnauthorizedException e) {
            throw new RequestException(e);
        } catch (StatusException e) {
            throw new ErrorCodeException(e.getStatusCode(), e.getMessage());
        } catch (HttpException e) {
            throw new BizException(e);
        }

        if (null == json) {
            return null;
        }

        return RankingData.parse(json);

    }

    /**
     * Redeems an exchange code. The body is the JSON object {"exchange_code": code}, and a null
     * response gives null.
     */
    @Override
    public PayResponse submitExchangeCode(String code) throws WrappedException, BizException {

        final String url = UdaApplication.getInstance().getProperty("url.api.payment.exchangecode.submit");

        final JSONObject postJson = new JSONObject();
        try {
            // put only throws JSONException for a null key or a non-finite number. Neither can
            // occur with a fixed key and a string value, so the catch is empty.
            postJson.put("exchange_code", code);
        } catch (JSONException ignore) {
        }

        final JSONObject json = postJsonObject(url, postJson);

        if (null == json) {
            return null;
        }

        return PayResponse.parse(json);

    }

    /**
     * Asks for the first mail only (start 0, limit 1) together with the "unread" field, which is
     * enough for a summary row.
     */
    @Override
    public MailListItem getUdaMailSummary() throws WrappedException, BizException {

        final String getUrl = UdaApplication.getInstance().getProperty("url.api.user.mail.uda.get");
        // The mailbox id "98" is used by every call in this class that reads or marks this
        // mailbox: getUdaMailSummary, listUdaMails and markUdaMailsRead. Keep them in step.
        String fetchUrl = getUrl.replace("{id}", "98");
        fetchUrl = ApiHelper.appendQuery(fetchUrl, String.format("start=%d&limit=%d", 0, 1));

        final String queryUrl = ApiHelper.appendQuery(fetchUrl, ApiHelper.buildFieldsQuery("mails,unread"));

        final JSONObject json = fetchAuthJson(queryUrl);

        // No null check here, unlike listUdaMails. MailListItem is built directly from
        // whatever fetchAuthJson returned.
        MailListItem mailListItem = new MailListItem(json);
        return mailListItem;

    }

    /**
     * Lists notices with paging. A limit of 0 or below is replaced by 20, so start 0 and limit 0
     * request "start=0&limit=20".
     */
    @Override
    public List listMessages(final int start, int limit) throws WrappedException,
            BizException {

        if (limit <= 0) {
            limit = 20;
        }

        final String msgListUrl = UdaApplication.getInstance().getProperty("url.api.user.msg.list");
        final String url = ApiHelper.appendQuery(msgListUrl, String.format("start=%d&limit=%d", start, limit));

        final JSONArray jsonArray = requestJsonArray(url, 0);
        // An empty array is reported as null, the same as a missing one. Notices that fail to
        // parse are skipped.
        if (null == jsonArray || jsonArray.length() <= 0) {
            return null;
        }

        final List<Notice> arrangeList = new LinkedList<Notice>();
        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            final Notice noticeItem = Notice.parse(jsonArray.optJSONObject(i));
            if (noticeItem != null) {
                arrangeList.add(noticeItem);
            }
        }

        return arrangeList;

    }

    @Override
    public void markMessageRead(int id) throws WrappedException, BizException {

        final String readMsgUrl = UdaApplication.getInstance().getProperty("url.api.user.msg.read");
        final String readUrl = readMsgUrl.replace("{id}", id + "");

        fetchAuthJsonObject(readUrl, null);

    }

    /**
     * Returns false both when there is no response and when "has_new_notifications" is missing or
     * not a boolean.
     */
    @Override
    public boolean hasNewNotifications() throws WrappedException, BizException {

        final String checkMsgUrl = UdaApplication.getInstance().getProperty("url.api.user.msg.new.get");

        JSONObject json = fetchAuthJson(checkMsgUrl);
        if (json == null) {
            return false;
        }

        return json.optBoolean("has_new_notifications", false);

    }

    /**
     * Reads one page of mail from the same mailbox as getUdaMailSummary, asking only for the
     * "mails" field.
     */
    @Override
    public List listUdaMails(final int start, final int limit) throws WrappedException,
            BizException {

        final String getMailUrl = UdaApplication.getInstance().getProperty("url.api.user.mail.uda.get");
        String fetchUrl = getMailUrl.replace("{id}", "98");
        fetchUrl = ApiHelper.appendQuery(fetchUrl, String.format("start=%d&limit=%d", start, limit));

        final String queryUrl = ApiHelper.appendQuery(fetchUrl, ApiHelper.buildFieldsQuery("mails"));

        final JSONObject json = fetchAuthJson(queryUrl);
        if (json == null) {
            return null;
        }

        // A missing or empty "mails" array gives null rather than an empty list.
        final JSONArray mails = json.optJSONArray("mails");
        if (null == mails || mails.length() <= 0) {
            return null;
        }

        final List<MailMessage> mailMessages = new LinkedList<MailMessage>();
        for (int i = 0, len = mails.length(); i < len; i++) {
            final JSONObject object = mails.optJSONObject(i);
            final MailMessage mailMessage = new MailMessage(object);
            if (null != mailMessage) {
                mailMessages.add(mailMessage);
            }
        }

        return mailMessages;

    }

    /**
     * Lists specials with paging. The type is always sent as 0 through the "%d" slot.
     */
    @Override
    public List listSpecials(final int subject, final int start, final int limit)
            throws WrappedException, BizException {

        final String listUrl = UdaApplication.getInstance().getProperty("url.api.special.list");

        final String fetchUrl = ApiHelper.appendQuery(listUrl, String.format("subject=%d&type=%d&start=%d&limit=%d",
                subject, 0, start, limit));

        final JSONArray jsonArray = requestJsonArray(fetchUrl, 0);
        if (null == jsonArray) {
            return null;
        }

        final List<BookSummary> books = new ArrayList<BookSummary>();
        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            final JSONObject item = jsonArray.optJSONObject(i);
            final BookSummary book = BookSummary.parse(item);
            if (null != book) {
                books.add(book);
            }
        }

        return books;

    }

    /**
     * Posts a form with no fields. The filled-in `{id}` is the only input.
     */
    @Override
    public void markUdaMailsRead() throws WrappedException, BizException {

        final String readUdaMsgUrl = UdaApplication.getInstance().getProperty("url.api.user.msg.uda.read");
        final String readUrl = readUdaMsgUrl.replace("{id}", "98");
        postFormObject(readUrl, null);

    }

    /**
     * The message id fills `{id}`, and the request goes through fetchAuthRaw with no body, like
     * deleteCollection.
     */
    @Override
    public void deleteMessage(int id) throws WrappedException, BizException {

        final String deleteMsgUrl = UdaApplication.getInstance().getProperty("url.api.user.msg.delete");
        final String fetchUrl = deleteMsgUrl.replace("{id}", id + "");
        fetchAuthRaw(fetchUrl);

    }

    @Override
    public Void updateBookSchedule(final int bookId, final int chapterId, final int lessonId)
            throws WrappedException, BizException {

        final String url = UdaApplication.getInstance().getProperty("url.api.sync_book_schedule");
        final String fetchUrl = url.replace("{book_id}", bookId + "");

        final Map<String, String> params = new HashMap<String, String>();
        params.put("chapter_id", chapterId + "");
        params.put("lesson_id", lessonId + "");

        // The reading position is posted to the same book-schedule URL that getBookSchedule reads
        // with a GET. Void is always null.
        fetchAuthJsonObject(fetchUrl, params);

        return null;

    }

    /**
     * The response is parsed into a MissionList, and only its getAllMissions() result is returned.
     */
    @Override
    public List listMissions() throws WrappedException, BizException {

        final String listUrl = UdaApplication.getInstance().getProperty("url.api.mission.index");
        final JSONObject json = fetchAuthJson(listUrl);

        if (null == json) {
            return null;
        }

        final MissionList missionItem = MissionList.parse(json);
        return missionItem.getAllMissions();

    }

    /**
     * Lists categories of wrong answers for one subject as KindInfo objects, kept in array order
     * in a LinkedList.
     */
    @Override
    public List listWrongCategories(int subject) throws WrappedException, BizException {

        final String listUrl = UdaApplication.getInstance().getProperty("url.api.question.wrong.category");

        final String fetchUrl = ApiHelper.appendQuery(listUrl, "subject=" + subject);

        final JSONArray jsonArray = requestJsonArray(fetchUrl, 0);

        if (null == jsonArray) {
            return null;
        }

        final int size = jsonArray.length();

        LinkedList<KindInfo> kindInfos = new LinkedList<KindInfo>();

        for (int i = 0; i < size; i++) {
            try {
                // A non-object element aborts the whole list with BizException instead of being
                // skipped. listCollectionKinds behaves the same way.
                JSONObject item = jsonArray.getJSONObject(i);
                final KindInfo kindInfo = new KindInfo(item);
                kindInfos.add(kindInfo);
            } catch (JSONException e) {
                throw new BizException(e);
            }
        }

        return kindInfos;

    }

    /**
     * Lists the flash cards of one kind in an inventory. The abstractId fills `{id}` and the kind
     * fills `{kind}`.
     */
    @Override
    public List listInventoryCards(int abstractId, int kind) throws WrappedException, BizException {

        String url = UdaApplication.getInstance().getProperty("url.api.user.inventory.cards");
        final JSONObject json = fetchAuthJson(url.replace("{id}", "" + abstractId).replace("{kind}", "" + kind));
        // The cards sit under "data". A missing or empty array gives null.
        final JSONArray cards = json.optJSONArray("data");
        if (cards == null || cards.length() == 0) {
            return null;
        }
        List<FlashCard> flashCards = new ArrayList<FlashCard>();
        for (int i = 0; i < cards.length(); i++) {
            JSONObject jsonObject = cards.optJSONObject(i);
            FlashCard flashCard = FlashCard.fromJson(jsonObject);
            if (jsonObject != null) {
                flashCards.add(flashCard);
            }
        }
        return flashCards;
    }

    /**
     * Reads the detail of one card in a lesson plan. The two ids fill the path and the subject
     * goes in the query. ResourceItem.fromJson builds the ProgressCardView that is returned.
     */
    @Override
    public ProgressCardView getSectionDetail(int lessonPlanId, int cardId, int subject) throws WrappedException, BizException {

        String url = UdaApplication.getInstance().getProperty("url.api.user.get_section_detail");
        String formatUrl = url.replace("{lesson_plan_id}", "" + lessonPlanId).replace("{card_id}", "" + cardId);
        formatUrl = ApiHelper.appendQuery(formatUrl, "subject=" + subject);
        final JSONObject json = fetchAuthJson(formatUrl);
        return ResourceItem.fromJson(json);

    }

    /**
     * The abstractId fills `{abstract_id}` and the card id fills `{inventory_id}` of the detail
     * URL. A response without a "data" object gives null.
     */
    @Override
    public FlashCard getInventoryCard(int abstractId, int cardId) throws WrappedException, BizException {

        String url = UdaApplication.getInstance().getProperty("url.api.inventory.detail");

        final JSONObject json = fetchAuthJson(url.replace("{abstract_id}", "" + abstractId)
                .replace("{inventory_id}", "" + cardId));
        final JSONObject card = json.optJSONObject("data");
        if (card == null) {
            return null;
        }
        return FlashCard.fromJson(card);

    }

    /**
     * Reads the "missions" array of the response, keeping only entries that Mission.parse accepts.
     */
    @Override
    public List queryMissions() throws WrappedException, BizException {

        String url = UdaApplication.getInstance().getProperty("url.api.mission.query");
        final JSONObject json = fetchAuthJson(url);
        if (null == json) {
            return null;
        }
        final JSONArray jsonArray = json.optJSONArray("missions");
        final List<Mission> missions = new ArrayList<Mission>();
        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            final JSONObject item = jsonArray.optJSONObject(i);
            final Mission mission = Mission.parse(item);
            if (null != mission) {
                missions.add(mission);
            }
        }
        return missions;

    }

    /**
     * Lists collection kinds for one subject. Like listWrongCategories, a non-object element stops
     * the whole list with BizException.
     */
    @Override
    public List listCollectionKinds(final int subjectId) throws WrappedException, BizException {

        final String getUrl = UdaApplication.getInstance().getProperty("url.api.user.collections.kinds");
        final String url = ApiHelper.appendQuery(getUrl, "subject=" + subjectId);

        final JSONArray jsonArray = requestJsonArray(url, 0);

        if (null == jsonArray) {
            return null;
        }

        final int size = jsonArray.length();
        LinkedList<CollectionKind> kinds = new LinkedList<CollectionKind>();
        for (int i = 0; i < size; i++) {
            try {
                CollectionKind kind = new CollectionKind(jsonArray.getJSONObject(i));
                kinds.add(kind);
            } catch (JSONException e) {
                throw new BizException(e);
            }
        }

        return kinds;

    }

    /**
     * Returns null when there is no response. Otherwise the level-up data is parsed as a
     * UserProfile.
     */
    @Override
    public UserProfile getLevelUpgrade() throws WrappedException, BizException {

        String url = UdaApplication.getInstance().getProperty("url.api.mission.upgrade");
        final JSONObject json = fetchAuthJson(url);

        if (null == json) {
            return null;
        }

        return UserProfile.parse(json);

    }

    /**
     * Lists collected specials using the fixed kind value "4002" in the `{kind}` segment. An empty
     * or missing array gives null, and summaries that fail to parse are skipped.
     */
    @Override
    public List listCollectedSpecials(final int subject, final int start, final int limit)
            throws WrappedException, BizException {

        final String collectionsUrl = UdaApplication.getInstance().getProperty("url.api.user.collections.list");
        final String url = collectionsUrl.replace("{kind}", "4002");
        final String fetchUrl = ApiHelper.appendQuery(url, String.format("subject=%d&start=%d&limit=%d", subject, start,
                limit));

        final JSONArray jsonArray = requestJsonArray(fetchUrl, 0);
        if (null == jsonArray || jsonArray.length() <= 0) {
            return null;
        }

        final List<BookSummary> schoolBooks = new ArrayList<BookSummary>();

        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            final JSONObject item = jsonArray.optJSONObject(i);
            final BookSummary schoolBook = BookSummary.parse(item);
            if (schoolBook != null) {
                schoolBooks.add(schoolBook);
            }
        }

        return schoolBooks;

    }

    /**
     * Confirms a mission by id, posting no form fields.
     */
    @Override
    public void confirmMission(int id) throws WrappedException, BizException {

        String url = UdaApplication.getInstance().getProperty("url.api.mission.confirm");
        String formatUrl = url.replace("{id}", "" + id);
        fetchAuthJsonObject(formatUrl, null);

    }

    /**
     * Reads the monster configuration from the URL that reportMonster posts to. A null response
     * gives null.
     */
    @Override
    public MissionConfig getMonsterConfig() throws WrappedException, BizException {

        final String url = UdaApplication.getInstance().getProperty("url.api.mission.monster");
        final JSONObject json = fetchAuthJson(url);

        if (null == json) {
            return null;
        }

        return MissionConfig.parse(json);

    }

    /**
     * Reads the saved reading position of a book. updateBookSchedule writes it through the same
     * property key.
     */
    @Override
    public BookSchedule getBookSchedule(int bookId) throws WrappedException, BizException {

        String url = UdaApplication.getInstance().getProperty("url.api.sync_book_schedule");
        String formatUrl = url.replace("{book_id}", "" + bookId);

        final JSONObject json = fetchAuthJson(formatUrl);
        return BookSchedule.parse(json);

    }

    /**
     * Lists videos with the type fixed to "all" through the "%s" slot. Every element becomes a
     * LearnItem without filtering.
     */
    @Override
    public List listVideos(final int subject, final int start, final int limit) throws WrappedException, BizException {

        final String getUrl = UdaApplication.getInstance().getProperty("url.api.video.list");
        final String queryUrl = ApiHelper.appendQuery(getUrl, String.format("subject=%d&type=%s&start=%d&limit=%d", subject,
                "all", start,
                limit));
        final JSONArray jsonArray = requestJsonArray(queryUrl, 0);
        if (null == jsonArray) {
            return null;
        }
        final List<LearnItem> lessons = new ArrayList<LearnItem>();
        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            final JSONObject item = jsonArray.optJSONObject(i);
            lessons.add(new LearnItem(item));
        }
        return lessons;

    }

    /**
     * Returns null when there is no response. receiveNewbieReward claims the reward through the
     * same URL.
     */
    @Override
    public RewardInfo getNewbieReward() throws WrappedException, BizException {

        final String fetchUrl = UdaApplication.getInstance().getProperty("url.api.omni_challenge.newbie");

        final JSONObject json = fetchAuthJson(fetchUrl);

        if (null == json) {
            return null;
        }

        return RewardInfo.parse(json);
    }

    /**
     * Reads the cards of one lesson by filling `{lesson_id}`. A JSONException from parsing becomes
     * BizException.
     */
    @Override
    public LessonCards getLessonCards(int lessonId) throws WrappedException, BizException {

        String url = UdaApplication.getInstance().getProperty("url.api.user.get_lesson_cards");
        String formatUrl = url.replace("{lesson_id}", "" + lessonId);

        final JSONObject json = fetchAuthJson(formatUrl);
        try {
            return LessonCards.parse(json);
        } catch (JSONException e) {
            throw new BizException(e);
        }

    }

    @Override
    public Void receiveNewbieReward() throws WrappedException, BizException {

        // This uses the same URL as getNewbieReward, but fetchAuthJsonObject is called with null
        // params. Void is always null.
        String url = UdaApplication.getInstance().getProperty("url.api.omni_challenge.newbie");

        fetchAuthJsonObject(url, null);

        return null;

    }

    /**
     * Picks a plan template by sending its kind as the single form field.
     */
    @Override
    public void choosePlanTemplate(final int kind) throws WrappedException, BizException {

        final String url = UdaApplication.getInstance().getProperty("url.api.user.choose_plan_templates");

        final Map<String, String> params = new HashMap<String, String>(1);
        params.put("kind", kind + "");

        fetchAuthJsonObject(url, params);

    }

    /**
     * Reads the wager rules and parses them as LevelRules. A null response gives null.
     */
    @Override
    public LevelRules getWagerRules() throws WrappedException, BizException {

        final String url = UdaApplication.getInstance().getProperty("url.api.challenge.wager");
        final JSONObject json = fetchAuthJson(url);
        if (null == json) {
            return null;
        } else {
            return LevelRules.parse(json);
        }

    }

    /**
     * Likes a user and returns the new "like_count". The count is 0 when that field is missing,
     * and autoboxing means the Integer is never null here.
     */
    @Override
    public Integer likeUser(final int targetUserId) throws WrappedException, BizException {

        final String url = UdaApplication.getInstance().getProperty("url.api.user.like.add");
        String formatUrl = url.replace("{target_user_id}", "" + targetUserId);

        final JSONObject json = fetchAuthJsonObject(formatUrl, null);
        return json.optInt("like_count");

    }

    /**
     * Checks the login achievement. When there is a response it is parsed with
     * GenericMission.parseGeneric.
     */
    @Override
    public GenericMission checkLoginAchievement() throws WrappedException, BizException {

        String url = UdaApplication.getInstance().getProperty("url.api.achievement.login.check");

        final JSONObject json = fetchAuthJson(url);

        if (null == json) {
            return null;
        } else {
            return GenericMission.parseGeneric(json);
        }

    }

    /**
     * Removes a like through fetchAuthRaw and reads "like_count" from its JSONObject result, the
     * same way likeUser does.
     */
    @Override
    public Integer unlikeUser(final int targetUserId) throws WrappedException, BizException {

        final String url = UdaApplication.getInstance().getProperty("url.api.user.like.delete");
        String formatUrl = url.replace("{target_user_id}", "" + targetUserId);
        final JSONObject result = fetchAuthRaw(formatUrl);

        return result.optInt("like_count");

    }

    /**
     * Passes the "data" object to CardDeck.fromJson. optJSONObject gives null when that key is
     * absent or not an object.
     */
    @Override
    public CardDeck getInventoryProgress(int abstractId) throws WrappedException, BizException {

        String groupUrl = UdaApplication.getInstance().getProperty("url.api.user.inventory.progress");
        JSONObject response = fetchAuthJson(groupUrl.replace("{id}", abstractId + ""));

        return CardDeck.fromJson(response.optJSONObject("data"));

    }

    /**
     * Reads today's plan. A JSONException from StudyPlan.parse becomes BizException.
     */
    @Override
    public StudyPlan getTodayPlan() throws WrappedException, BizException {

        final String fetchUrl = UdaApplication.getInstance().getProperty("url.api.user.get_today_plan");
        final JSONObject json = fetchAuthJson(fetchUrl);

        try {
            return StudyPlan.parse(json);
        } catch (JSONException e) {
            throw new BizException(e);
        }

    }

    /**
     * Reads back the weekly plan in the PlanList form that editWeeklySubjectPlan sends.
     */
    @Override
    public PlanList getWeeklySubjectPlan() throws WrappedException, BizException {

        final String fetchUrl = UdaApplication.getInstance().getProperty("url.api.user.get_weekly_subject_plan");
        final JSONObject json = fetchAuthJson(fetchUrl);

        try {
            return PlanList.parse(json);
        } catch (JSONException e) {
            throw new BizException(e);
        }

    }

    /**
     * Reads the user's fortune. A JSONException from Fortune.parse becomes BizException.
     */
    @Override
    public Fortune getFortune() throws WrappedException, BizException {

        final String fetchUrl = UdaApplication.getInstance().getProperty("url.api.user.get_my_fortune");
        final JSONObject json = fetchAuthJson(fetchUrl);

        try {
            return Fortune.parse(json);
        } catch (JSONException e) {
            throw new BizException(e);
        }

    }

    /**
     * Reads the "active_xstudents" array of the response. Each entry becomes an ActiveStudent, and
     * entries that parse to null are skipped.
     */
    @Override
    public List listActiveStudents() throws WrappedException, BizException {

        final String fetchUrl = UdaApplication.getInstance().getProperty("url.api.user.get_active_user");
        final JSONObject json = fetchAuthJson(fetchUrl);
        JSONArray xstudents = json.optJSONArray("active_xstudents");

        final List<ActiveStudent> ranks = new ArrayList<ActiveStudent>();
        for (int i = 0, len = xstudents.length(); i < len; i++) {
            final JSONObject item = xstudents.optJSONObject(i);
            final ActiveStudent rank = ActiveStudent.parse(item);
            if (null != rank) {
                ranks.add(rank);
            }
        }

        return ranks;

    }

    /**
     * Reads the "data" array of the inventory list. Each entry becomes a KnowledgeItem, and nulls
     * are skipped.
     */
    @Override
    public List listInventories() throws WrappedException, BizException {
        final String fetchUrl = UdaApplication.getInstance().getProperty("url.api.user.inventory");
        final JSONObject json = fetchAuthJson(fetchUrl);
        JSONArray data = json.optJSONArray("data");

        final List<KnowledgeItem> markers = new ArrayList<KnowledgeItem>();
        for (int i = 0, len = data.length(); i < len; i++) {
            final JSONObject item = data.optJSONObject(i);
            final KnowledgeItem marker = KnowledgeItem.fromJson(item);
            if (null != marker) {
                markers.add(marker);
            }
        }

        return markers;
    }

}
