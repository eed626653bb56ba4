/*
 * Wraps a JSON object holding an id and a name as a category model. parse returns null for null
 * input rather than an empty model.
 */
package com.pelmetor.uda.notice;

import com.pelmetor.uda.course.JsonModel;

import org.json.JSONObject;

public class Category extends JsonModel {

    public Category() {

    }

    public Category(JSONObject json) {
        this.setProps(json);
    }

    public static Category parse(JSONObject json) {
        if (json == null) {
            return null;
        }

        return new Category(json);
    }

    public int getId() {
        return getInt("id");
    }

    public String getName() {
        return getString("name");
    }

}
