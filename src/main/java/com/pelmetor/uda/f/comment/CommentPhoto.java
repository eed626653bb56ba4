/*
 * Holds one photo attached to a comment or topic, keeping the stored url and raw_url values and
 * turning them into resource URLs only when read. id and create_time are required and throw
 * JSONException when missing.
 */
package com.pelmetor.uda.f.comment;

import android.text.TextUtils;

import com.pelmetor.uda.util.ApiHelper;
import com.pelmetor.uda.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentPhoto {
    private int id;
    private String url;
    private String rawUrl;
    private String createTime;

    public CommentPhoto(JSONObject jo) throws JSONException {
        setId(jo.getInt("id"));
        setCreateTime(jo.getString("create_time"));
        setUrl(AppUtils.optNonNullString(jo, "url"));
        setRawUrl(AppUtils.optNonNullString(jo, "raw_url"));
    }

    public String getUrl() {
        return ApiHelper.toResourceUrl(url);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDisplayUrl() {
      // Uses the converted raw URL when it is non-empty; TextUtils.isEmpty treats both null and ""
      // as empty, and in that case the converted url is returned instead.
      return  TextUtils.isEmpty(ApiHelper.toResourceUrl(rawUrl))?getUrl():ApiHelper.toResourceUrl(rawUrl);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRawUrl(String rawUrl) {
        this.rawUrl = rawUrl;
    }
}
