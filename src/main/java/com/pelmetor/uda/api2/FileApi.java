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
 * File operations within folders; paged listings take a page and a size.
 */
public interface FileApi {

    /** url.api.learncircle.group.list */
    List listFiles() throws WrappedException, BizException;

    /** url.api.learncircle.topic.list */
    List listFilesByFolder(int folderId) throws WrappedException, BizException;

    /** url.api.learncircle.topic.list */
    List listFilesPage(int folderId, int start, int count) throws WrappedException, BizException;

    /** url.api.learncircle.topic.reply */
    void uploadFile(int fileId, int commentId, String content, File image) throws WrappedException, BizException;

    /** url.api.learncircle.ask.submit */
    void uploadFileVersion(int fileId, String content, File image, int commentId) throws WrappedException, BizException;

    /** url.api.learncircle.topic.get */
    Topic getFileInfo(int fileId) throws WrappedException, BizException;

    /** url.api.learncircle.comment.list */
    List listSharedFiles(int fileId, int start, int count) throws WrappedException, BizException;

    /** url.api.learncircle.user.topic.list */
    List listRecentFiles(int userId, int start, int count) throws WrappedException, BizException;

    /** url.api.learncircle.comment.commend */
    void deleteFile(int commentId) throws WrappedException, BizException;

    /** url.api.learncircle.user.comment.topic.list */
    List listTrashedFiles(int userId, int start, int count) throws WrappedException, BizException;
}
