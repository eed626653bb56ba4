/*
 * Turns a JSON book summary into a LearnItem for shared list code. parse needs an integer "id" and
 * returns null for a null object or a missing id. Title, cover URL and visit count fall back to
 * empty strings. The username is read from the nested path user.username, with "" as the default.
 */
package com.pelmetor.uda.course;

import com.pelmetor.animation.JsonPath;
import com.pelmetor.uda.model.course.impl.learn.LearnItem;
import com.pelmetor.uda.util.ApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class BookSummary extends LearnItem {

    private int id;

    private String coverUrl;

    private String title;

    private String username;

    private String visitCount;

    public static BookSummary parse(JSONObject json) {
        if (json == null) {
            return null;
        }

        try {
            BookSummary item = new BookSummary();
            item.setId(json.getInt("id"));
            item.setTitle(json.optString("title"));
            item.setCoverUrl(json.optString("cover_url"));
            // The visit count is kept as a string, since the LearnItem getter returns one.
            item.setVisitCount(json.optString("visit_count"));
            item.setUsername((String) JsonPath.getPath(json, "user.username", ""));
            return item;
        } catch (JSONException e) {
            return null;
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVisitCount(String visitCount) {
        this.visitCount = visitCount;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public String getThumbnailUrl() {
        // The cover is kept as parsed and is turned into a resource URL by ApiHelper each time the
        // thumbnail is requested.
        return ApiHelper.toResourceUrl(coverUrl);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public String getVisitCount() {
        return visitCount;
    }
    
}
