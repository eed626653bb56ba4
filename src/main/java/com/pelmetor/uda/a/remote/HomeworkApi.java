/*
 * Wraps the homework server endpoints for classes, schools, assignments, assignment questions,
 * answer submission and answer-image upload. Each method reads a URL template from the application
 * properties, fills its placeholders or query parameters, and turns the JSON reply into model
 * objects. Most reads and writes go through the inherited authenticated fetch helpers.
 * submitAssignment and uploadAnswerImage instead build their own POST requests with the token's
 * Authorization header and map HTTP failures onto the app's exception types in the same way.
 * listAssignments passes its parsed list through markDateBoundaries so the first assignment of
 * each date is flagged as a title row.
 */
package com.pelmetor.uda.a.remote;

import com.pelmetor.http.HttpRequest;
import com.pelmetor.http.error.HttpException;
import com.pelmetor.http.error.UnauthorizedException;
import com.pelmetor.http.request.FormPostRequest;
import com.pelmetor.http.request.JsonPostRequest;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.api2.ApiService;
import com.pelmetor.uda.api2.TaskApi;
import com.pelmetor.uda.component.network.JsonObjectResponseHandler;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.ErrorCodeException;
import com.pelmetor.uda.exception.RequestException;
import com.pelmetor.uda.exception.StatusException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.model.course.impl.answer.item.CommentImage;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.f.homework.Assignment;
import com.pelmetor.uda.f.homework.AssignmentQuestions;
import com.pelmetor.uda.f.homework.Classroom;
import com.pelmetor.uda.f.homework.CourseGroup;
import com.pelmetor.uda.report.ExerciseResult;
import com.pelmetor.uda.search.SearchItem;
import com.pelmetor.uda.util.ApiHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkApi extends ApiService implements TaskApi {

    /**
     * Flags each assignment that starts a new run of equal dates as a title and returns the same
     * list, changed in place, or null for a null or empty list. The first assignment's date must
     * be non-null because equals is called on it. Example: dates D1, D1, D2, D1 give title flags
     * true, false, true, true, so a date that reappears later starts a new group.
     */
    private List markDateBoundaries(List data) {
        if (data == null || data.size() == 0) {
            return null;
        }
        Date lastDate = ((Assignment) data.get(0)).getDate();

        // Starting at index 0 makes the first item compare equal to itself and be cleared, which
        // is why the first item is forced back to a title after the loop.
        for (int i = 0; i < data.size(); i++) {
            Assignment a = (Assignment) data.get(i);
            if (lastDate.equals(a.getDate())) {
                a.setAsTitle(false);
            } else {
                lastDate = a.getDate();
                a.setAsTitle(true);
            }
        }

        ((Assignment) data.get(0)).setAsTitle(true);
        return data;
    }

    @Override
    public AssignmentQuestions getAssignmentReport(int courseGroupId, int assignmentId) throws
            WrappedException, BizException {
        // Both the course_id and id placeholders are replaced, and replace changes every
        // occurrence in the template.
        String apiUrl = UdaApplication.getInstance()
                .getProperty("url.homework.assignment.report")
                .replace("{course_id}", "" + courseGroupId)
                .replace("{id}", "" + assignmentId);
        JSONObject result = this.fetchAuthJson(apiUrl);
        // Unlike getClassByCode, the reply goes to the parser without a null check.
        return AssignmentQuestions.fromJson(result);
    }

    @Override
    public Classroom getClassByCode(String code) throws WrappedException, BizException {
        String apiUrl = UdaApplication.getInstance()
                .getProperty("url.api.homework.class.detail")
                .replace("{code}", "" + code);
        JSONObject resultObject = fetchAuthJson(apiUrl);
        // A null reply yields null rather than an empty Classroom, so callers must check for it.
        if (resultObject == null) {
            return null;
        }
        return Classroom.fromJson(resultObject);
    }

    /**
     * Returns null without sending any request when items is null or empty. Otherwise each item
     * becomes an object holding its kind, its id and the result fields added by
     * ApiHelper.putQuestionResult.
     */
    @Override
    public ExerciseResult submitAssignment(int assignmentId, int resultType, List items)
            throws WrappedException, BizException {
        ExerciseResult result = null;
        if (items != null && items.size() > 0) {
            JSONArray jsonResults = new JSONArray();
            for (Iterator it = items.iterator(); it.hasNext(); ) {
                JSONObject object = new JSONObject();
                // Every element must be a CourseCardView, or the cast throws ClassCastException.
                CourseCardView item = (CourseCardView) it.next();
                try {
                    object.putOpt("kind", item.getKind());
                    object.putOpt("id", item.getId());
                    ApiHelper.putQuestionResult(item, object);
                    // The object is added only after all three puts succeed, so an item that
                    // raises JSONException is left out whole and the array may be shorter than
                    // items.
                    jsonResults.put(object);
                } catch (JSONException e) {
                    continue;
                }
            }
            String apiUrl = UdaApplication.getInstance().
                    getProperty("url.api.homework.assignment.submit");
            // The assignment id goes in the query string, while resultType is used only to build
            // the local result.
            String query = "id=" + assignmentId;
            apiUrl = ApiHelper.appendQuery(apiUrl, query);
            HttpRequest request = new JsonPostRequest(apiUrl, jsonResults);

            // Submissions may take long on the server, so reads wait up to 30 seconds.
            request.setReadTimeout(30000);
            request.addHeader("Authorization", getAuthProvider().getToken().getAuthorizationHeader());
            request.addHeader("Accept", "application/json; version=1");

            JsonObjectResponseHandler handler = new JsonObjectResponseHandler();
            JSONObject resultObject = null;
            // IOException becomes WrappedException, UnauthorizedException becomes
            // RequestException, StatusException keeps its status code in ErrorCodeException, and
            // any other HttpException becomes a message-less BizException.
            try {
                resultObject = (JSONObject) this.getHttpClient().execute(request, handler);
            } catch (IOException e) {
                throw new WrappedException(e);
            } catch (UnauthorizedException e) {
                throw new RequestException(e);
            } catch (StatusException e) {
                throw new ErrorCodeException(e.getStatusCode(), e.getMessage());
            } catch (HttpException e) {
                throw new BizException();
            }
            result = ExerciseResult.createResult(resultType, resultObject);
        }

        return result;
    }

    @Override
    public Void selectSchool(int schoolId) throws WrappedException, BizException {
        // The school id is sent as the pad_school_id form field; the server makes that school the
        // current one.
        String apiUrl = UdaApplication.getInstance().getProperty("url.api.homework.school_id");
        Map params = new HashMap();
        params.put("pad_school_id", "" + schoolId);
        // The reply body is discarded; failure is reported only through the thrown exceptions.
        fetchAuthJsonObject(apiUrl, params);

        return null;
    }

    @Override
    public List listClasses() throws WrappedException, BizException {
        String apiUrl = UdaApplication.getInstance().getProperty("url.api.homework.class.list");

        JSONObject resultObject = fetchAuthJson(apiUrl);
        if (resultObject == null) {
            return null;
        }

        // Each entry of "schools" becomes a CourseGroup, and the one whose id equals
        // current_school_id is marked selected. optInt gives 0 when the field is missing, so then
        // only a group with id 0 would be selected.
        JSONArray jsonCourseGroups = resultObject.optJSONArray("schools");
        int currentSchoolId = resultObject.optInt("current_school_id");

        List courseGroups = new ArrayList();
        int size = jsonCourseGroups.length();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = jsonCourseGroups.optJSONObject(i);
            CourseGroup courseGroup = CourseGroup.fromJson(jsonObject);

            // Entries that CourseGroup.fromJson cannot build are dropped rather than failing the
            // list.
            if (courseGroup != null) {
                if (courseGroup.getId() == currentSchoolId) {
                    courseGroup.setSelected(true);
                } else {
                    courseGroup.setSelected(false);
                }
                courseGroups.add(courseGroup);
            }
        }

        return courseGroups;
    }

    @Override
    public List listAssignments(int classId, int kind, int start, int count)
            throws WrappedException, BizException {
        String apiUrl = UdaApplication.getInstance().getProperty("url.api.homework.assignment.list");
        apiUrl = apiUrl.replace("{id}", "" + classId);

        // Paging and kind are appended one at a time so appendQuery chooses each separator. For
        // example, start 20, count 10 and kind 1 add start=20, limit=10 and kind=1 to the query.
        String query = "start=" + start;
        apiUrl = ApiHelper.appendQuery(apiUrl, query);
        query = "limit=" + count;
        apiUrl = ApiHelper.appendQuery(apiUrl, query);
        query = "kind=" + kind;
        apiUrl = ApiHelper.appendQuery(apiUrl, query);

        JSONObject resultObject = fetchAuthJson(apiUrl);
        List data = new ArrayList();
        JSONArray jsonData = resultObject.optJSONArray("materials");
        // A missing or empty "materials" array returns null, not an empty list.
        if (jsonData == null || jsonData.length() == 0) {
            return null;
        }
        for (int i = 0; i < jsonData.length(); i++) {
            JSONObject jsonObject = jsonData.optJSONObject(i);
            Assignment item = Assignment.fromJson(jsonObject);
            if (item != null) {
                data.add(item);
            }
        }
        // If every entry fails to parse, data is empty and markDateBoundaries returns null here as
        // well.
        data = markDateBoundaries(data);
        return data;
    }

    @Override
    public List uploadAnswerImage(int assignmentId, int targetKind, int targetId, File file)
            throws WrappedException, BizException {
        // targetKind and targetId are sent as the kind and id of the object the image attaches to.
        // The ints go into the form map unconverted.
        String url = UdaApplication.getInstance().getProperty("url.api.homework.assignment.attachment");
        // Upload requests get a 10-second connect timeout and a 30-second read timeout.
        Map params = new HashMap();
        params.put("id", assignmentId);
        params.put("image", file);
        params.put("target_kind", targetKind);
        params.put("target_id", targetId);
        HttpRequest request = new FormPostRequest(url, params);
        request.setConnectTimeout(10000);
        request.setReadTimeout(30000);
        request.addHeader("Authorization", getAuthProvider().getToken().getAuthorizationHeader());
        request.addHeader("Accept", "application/json; version=1");

        JsonObjectResponseHandler handler = new JsonObjectResponseHandler();
        JSONArray resultArray = null;
        try {
            JSONObject resultObject = (JSONObject) this.getHttpClient().execute(request, handler);
            resultArray = resultObject.optJSONArray("images");
        } catch (IOException e) {
            throw new WrappedException(e);
        } catch (UnauthorizedException e) {
            throw new RequestException(e);
        } catch (StatusException e) {
            throw new ErrorCodeException(e.getStatusCode(), e.getMessage());
        } catch (HttpException e) {
            throw new BizException();
        }

        // Each entry of the reply's "images" array becomes a CommentImage. When that array is
        // absent, the result is an empty list rather than null.
        List images = new ArrayList();
        if (resultArray != null) {
            for (int i = 0, len = resultArray.length(); i < len; i++) {
                JSONObject json = resultArray.optJSONObject(i);
                images.add(CommentImage.fromJson(json));
            }
        }

        return images;
    }

    @Override
    public Void joinOrExitClass(String code) throws WrappedException, BizException {
        String apiUrl = UdaApplication.getInstance()
                .getProperty("url.api.homework.class.join_exit")
                .replace("{code}", "" + code);
        // No form parameters are sent. The class is identified only by the code in the URL, and
        // the reply is discarded.
        fetchAuthJsonObject(apiUrl, null);

        return null;
    }

    @Override
    public List listAssignmentQuestions(int assignmentId) throws WrappedException, BizException {
        // Returns null when the reply has no questions. Otherwise returns the parsed cards in
        // server order.
        String apiUrl = UdaApplication.getInstance()
                .getProperty("url.api.homework.assignment.detail.questions");
        String query = "id=" + assignmentId;
        apiUrl = ApiHelper.appendQuery(apiUrl, query);
        JSONObject jsonObject = fetchAuthJson(apiUrl);
        JSONArray items = jsonObject.optJSONArray("questions");
        if (items == null || items.length() == 0) {
            return null;
        }
        List cards = new ArrayList();
        for (int i = 0, len = items.length(); i < len; i++) {
            JSONObject jsonItem = items.optJSONObject(i);
            try {
                // The tag is written into the JSON before parsing so the session manager's parser
                // sees it. A JSONException is ignored, and the item is still parsed without the
                // tag.
                jsonItem.put("module_tag", 1024);
            } catch (JSONException e) {
            }
            CourseCardView item = UdaApplication.getInstance().getSessionManager().parseFromJson(jsonItem);
            // SearchItem results also get the tag set directly. Items of other types are added as
            // the parser returned them.
            if (item instanceof SearchItem) {
                ((SearchItem) item).setModuleTag(1024);
            }
            cards.add(item);
        }
        return cards;
    }
}
