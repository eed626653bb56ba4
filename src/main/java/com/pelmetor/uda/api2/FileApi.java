package com.pelmetor.uda.api2;

import android.content.res.AssetManager;
import com.pelmetor.http.HttpRequest;
import com.pelmetor.http.error.HttpException;
import com.pelmetor.http.error.UnauthorizedException;
import com.pelmetor.http.request.FormPostRequest;
import com.pelmetor.uda.UdaApplication;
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

/**
 * Learning-circle groups, topics and comments; paged listings take a start and a count.
 */
public interface FileApi {

    /** url.api.learncircle.group.list */
    List listGroups() throws WrappedException, BizException;

    /** url.api.learncircle.topic.list */
    List listPinnedTopics(int groupId) throws WrappedException, BizException;

    /** url.api.learncircle.topic.list */
    List listTopics(int groupId, int start, int count) throws WrappedException, BizException;

    /** url.api.learncircle.topic.reply */
    void replyToTopic(int topicId, int refCommentId, String content, File image) throws WrappedException, BizException;

    /** url.api.learncircle.ask.submit */
    void askQuestion(int groupId, String content, File image, int queryId) throws WrappedException, BizException;

    /** url.api.learncircle.topic.get */
    Topic getTopic(int topicId) throws WrappedException, BizException;

    /** url.api.learncircle.comment.list */
    List listComments(int topicId, int start, int count) throws WrappedException, BizException;

    /** url.api.learncircle.user.topic.list */
    List listUserTopics(int userId, int start, int count) throws WrappedException, BizException;

    /** url.api.learncircle.comment.commend */
    void likeComment(int commentId) throws WrappedException, BizException;

    /** url.api.learncircle.user.comment.topic.list */
    List listUserCommentedTopics(int userId, int start, int count) throws WrappedException, BizException;
}
