/*
 * Client for the learning-circle feature: subject groups, pinned and regular topics, a single
 * topic, comments, replies, questions and comment likes. The subject group list is read from a
 * bundled asset file instead of the network. The other calls build URLs from property templates
 * with an {id} placeholder, start/limit paging and a fields selector, then parse the JSON through
 * inherited fetch helpers. The write calls build form POSTs with the token's Authorization header
 * and a versioned Accept header, and translate HTTP failures into the app's exceptions. List
 * parsing mostly skips entries that fail rather than failing the whole list. listUserTopics and
 * listUserCommentedTopics share fetchPagedTopics.
 */
package com.pelmetor.uda.a.remote;

import android.content.res.AssetManager;

import com.pelmetor.http.HttpRequest;
import com.pelmetor.http.error.HttpException;
import com.pelmetor.http.error.UnauthorizedException;
import com.pelmetor.http.request.FormPostRequest;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.api2.ApiService;
import com.pelmetor.uda.api2.FileApi;
import com.pelmetor.uda.component.network.JsonObjectResponseHandler;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.ErrorCodeException;
import com.pelmetor.uda.exception.RequestException;
import com.pelmetor.uda.exception.StatusException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.f.comment.Comment;
import com.pelmetor.uda.f.comment.LinkItem;
import com.pelmetor.uda.f.comment.SubjectNode;
import com.pelmetor.uda.f.comment.Topic;
import com.pelmetor.uda.util.ApiHelper;
import com.pelmetor.uda.util.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LearnCircleApi extends ApiService implements FileApi {

    @Override
    public List listGroups() throws WrappedException, BizException {
        UdaApplication.getInstance().getProperty("url.api.learncircle.group.list");
        // Subjects come from the asset meta/subject_list.json. A read failure becomes
        // WrappedException and malformed JSON becomes BizException. The stream is closed in
        // finally even when parsing fails.
        AssetManager assetManager = UdaApplication.getInstance().getAssets();
        InputStream is = null;
        JSONArray jsonArray = null;
        try {
            is = assetManager.open("meta/subject_list.json");
            String text = IoUtils.readString(is);
            jsonArray = new JSONArray(text);
        } catch (IOException e) {
            throw new WrappedException(e);
        } catch (JSONException e) {
            throw new BizException(e);
        } finally {
            IoUtils.closeQuietly(is);
        }

        List subjects = new LinkedList();
        // Any element whose SubjectNode constructor throws JSONException is skipped, so the list
        // may be shorter than the asset array.
        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            try {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                subjects.add(new SubjectNode(jsonObject));
            } catch (JSONException e) {
                continue;
            }
        }
        return subjects;
    }

    @Override
    public List listPinnedTopics(int groupId) throws WrappedException, BizException {
        String url = UdaApplication.getInstance().getProperty("url.api.learncircle.topic.list");
        url = url.replace("{id}", "" + groupId);
        // Adds "?" or "&" depending on whether the template already has a query. Pinned topics
        // always request the first page of 20 (start 0, limit 20).
        url += (url.indexOf("?") < 0 ? "?" : "&")
                + String.format("start=%d&limit=%d", 0, 20);
        String query = ApiHelper.buildFieldsQuery(
                "id,author,body,create_time,n_comment,is_pinned,has_optimal_comment,"
                        + "has_teacher_comment,photos");
        url = ApiHelper.appendQuery(url, query);
        // Uses version 2 of the API. getJSONArray throws when "sticky" is missing, and that
        // becomes a BizException instead of an empty list.
        JSONObject jsonObject = this.fetchAuthJsonObjectByVersion(url, 2);
        JSONArray jsonArray = null;
        try {
            jsonArray = jsonObject.getJSONArray("sticky");
        } catch (JSONException e) {
            throw new BizException(e);
        }
        List items = new ArrayList();
        if (jsonArray != null) {
            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                try {
                    JSONObject json = jsonArray.optJSONObject(i);
                    items.add(new LinkItem(json));
                } catch (JSONException e) {
                    continue;
                }
            }
        }
        return items;
    }

    @Override
    public List listTopics(int groupId, int start, int count)
            throws WrappedException, BizException {
        // Uses the same endpoint and fields as listPinnedTopics, but pages with the caller's start
        // and count and reads the "data" array instead of "sticky".
        String url = UdaApplication.getInstance().getProperty("url.api.learncircle.topic.list");
        url = url.replace("{id}", "" + groupId);
        url += (url.indexOf("?") < 0 ? "?" : "&")
                + String.format("start=%d&limit=%d", start, count);
        String query = ApiHelper.buildFieldsQuery(
                "id,author,body,create_time,n_comment,is_pinned,has_optimal_comment,has_teacher_comment,photos");
        url = ApiHelper.appendQuery(url, query);
        JSONObject jsonObject = this.fetchAuthJsonObjectByVersion(url, 2);
        JSONArray jsonArray = null;
        try {
            jsonArray = jsonObject.getJSONArray("data");
        } catch (JSONException e) {
            throw new BizException(e);
        }
        List files = new ArrayList();
        if (jsonArray != null) {
            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                try {
                    JSONObject json = jsonArray.optJSONObject(i);
                    files.add(new Topic(json));
                } catch (JSONException e) {
                    continue;
                }
            }
        }

        return files;
    }

    @Override
    public void replyToTopic(int topicId, int refCommentId, String content, File image)
            throws WrappedException, BizException {
        String apiUrl = UdaApplication.getInstance().getProperty("url.api.learncircle.topic.reply");
        apiUrl = apiUrl.replace("{id}", "" + topicId);

        Map params = new HashMap();
        params.put("body", content);
        // ref_comment is sent only for positive ids, so 0 or a negative value posts a top-level
        // reply. The image is attached only when non-null.
        if (refCommentId > 0) {
            params.put("ref_comment", "" + refCommentId);
        }
        if (image != null) {
            params.put("image", image);
        }

        HttpRequest request = new FormPostRequest(apiUrl, params);

        request.addHeader("Authorization", getAuthProvider().getToken().getAuthorizationHeader());
        request.addHeader("Accept", "application/json; version=1");

        JsonObjectResponseHandler handler = new JsonObjectResponseHandler();
        try {
            // The reply body is discarded. Errors map the same way as elsewhere: IOException to
            // WrappedException, UnauthorizedException to RequestException, StatusException to
            // ErrorCodeException with its code, and other HttpException to BizException.
            this.getHttpClient().execute(request, handler);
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

    @Override
    public void askQuestion(int groupId, String content, File image, int queryId)
            throws WrappedException, BizException {
        String apiUrl = UdaApplication.getInstance().getProperty("url.api.learncircle.ask.submit")
                .replace("{id}", "" + groupId);

        Map params = new HashMap();
        // The image entry is put as passed, while query_id is sent only when it is positive.
        params.put("body", content);
        params.put("image", image);
        if (queryId > 0) {
            params.put("query_id", "" + queryId);
        }

        HttpRequest request = new FormPostRequest(apiUrl, params);
        request.addHeader("Authorization", getAuthProvider().getToken().getAuthorizationHeader());
        request.addHeader("Accept", "application/json; version=1");

        JsonObjectResponseHandler handler = new JsonObjectResponseHandler();
        try {
            this.getHttpClient().execute(request, handler);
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

    @Override
    public Topic getTopic(int topicId) throws WrappedException, BizException {
        String apiUrl = UdaApplication.getInstance().getProperty("url.api.learncircle.topic.get")
                .replace("{id}", "" + topicId);
        String query = ApiHelper.buildFieldsQuery(
                "id,author,body,create_time,n_comment,is_pinned,has_optimal_comment,has_teacher_comment,photos");
        apiUrl = ApiHelper.appendQuery(apiUrl, query);
        // Uses the version-1 authenticated fetch. A Topic that cannot be built from the reply
        // becomes a BizException carrying the JSON error message.
        JSONObject jsonObject = this.fetchAuthJson(apiUrl);
        try {
            return new Topic(jsonObject);
        } catch (JSONException e) {
            throw new BizException(e.getMessage(), e);
        }
    }

    @Override
    public List listComments(int topicId, int start, int count)
            throws WrappedException, BizException {
        String apiUrl = UdaApplication.getInstance().getProperty("url.api.learncircle.comment.list")
                .replace("{id}", "" + topicId);
        // Comment fields differ from topic fields, adding reply reference, teacher, deletion,
        // like, best-answer, vote and sequence data. The paging parameters are appended after the
        // fields selector.
        String query = ApiHelper.buildFieldsQuery(
                "id,author,body,create_time,ref_comment,from_teacher,"
                        + "is_deleted,liked,is_best,vote_count,seq_id,photos");
        apiUrl = ApiHelper.appendQuery(apiUrl, query);
        apiUrl = ApiHelper.appendQuery(apiUrl, String.format("start=%d&limit=%d", start, count));

        JSONArray jsonArray = this.requestJsonArray(apiUrl, 0);
        // A null array from requestJsonArray yields an empty list, and comments that fail to parse
        // are skipped.
        LinkedList comments = new LinkedList();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject json = jsonArray.optJSONObject(i);
                    comments.add(new Comment(json));
                } catch (JSONException e) {
                    continue;
                }
            }
        }

        return comments;
    }

    /**
     * Fills the {id} placeholder of the given template, pages with start and count, requests the
     * topic fields, and parses each element into a Topic. Elements that fail to parse are printed
     * and skipped, so fewer than count topics may come back.
     */
    private List fetchPagedTopics(String apiTemplate, int id, int start, int count) throws WrappedException, BizException {
        String url = apiTemplate.replace("{id}", "" + id);
        url += (url.indexOf("?") < 0 ? "?" : "&")
                + String.format("start=%d&limit=%d", start, count);
        String query = ApiHelper.buildFieldsQuery("id,author,body,create_time,n_comment,is_pinned,has_optimal_comment,has_teacher_comment,photos");
        url = ApiHelper.appendQuery(url, query);

        JSONArray jsonArray = this.requestJsonArray(url, 0);
        LinkedList<Topic> topics = new LinkedList<Topic>();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject json = jsonArray.optJSONObject(i);
                topics.add(new Topic(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return topics;
    }

    @Override
    public List listUserTopics(int userId, int start, int count)
            throws WrappedException, BizException {
        String apiUrl = UdaApplication.getInstance()
                .getProperty("url.api.learncircle.user.topic.list");
        // The user id fills the template's {id} placeholder.
        return fetchPagedTopics(apiUrl, userId, start, count);
    }

    @Override
    public void likeComment(int commentId) throws WrappedException, BizException {
        String apiUrl = UdaApplication.getInstance()
                .getProperty("url.api.learncircle.comment.commend");
        apiUrl = apiUrl.replace("{id}", "" + commentId);
        // No form parameters are sent, and the reply is discarded; only exceptions signal failure.
        fetchAuthJsonObject(apiUrl, null);
    }

    @Override
    public List listUserCommentedTopics(int userId, int start, int count)
            throws WrappedException, BizException {
        String apiUrl = UdaApplication.getInstance()
                .getProperty("url.api.learncircle.user.comment.topic.list");
        // Shares the paging and parsing of listUserTopics; only the URL template differs.
        return fetchPagedTopics(apiUrl, userId, start, count);
    }
}
