/*
 * Builds a book entry from JSON. parse requires an integer "id" and a "cover" string, and returns
 * null if either is missing or the object is null. A missing "name" becomes an empty string.
 */
package com.pelmetor.uda.course;

import org.json.JSONException;
import org.json.JSONObject;

public class BookItem {

    private int id;

    private String cover;

    private String name;

    public static BookItem parse(JSONObject json) {
        if (json == null) {
            return null;
        }

        try {
            BookItem item = new BookItem();
            item.setId(json.getInt("id"));
            item.setCover(json.getString("cover"));
            item.setName(json.optString("name"));
            return item;
        } catch (JSONException e) {
            return null;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
