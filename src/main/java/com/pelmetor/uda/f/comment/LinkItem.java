/*
 * Wraps a JSON link description with url, title and type, all required, and keeps the full source
 * JSON text so that toString reproduces it.
 */
package com.pelmetor.uda.f.comment;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkItem {
    private String url;
    private String title;
    private int type;
    private String json;

    public LinkItem(JSONObject jo) throws JSONException {
        parse(jo);
    }

    private void parse(JSONObject jo) throws JSONException {
        json = jo.toString();
        setUrl(jo.getString("url"));
        setTitle(jo.getString("title"));
        setType(jo.getInt("type"));
    }

    public String getUrl() {
        return url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Returns the JSON text as captured at construction, so later setter calls do not change
        // it.
        return json;
    }
}
