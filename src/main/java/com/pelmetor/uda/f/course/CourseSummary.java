/*
 * Read-only typed accessors over a course summary JSON object, each reading one key through the
 * inherited JsonModel getters.
 */
package com.pelmetor.uda.f.course;

import com.pelmetor.uda.course.JsonModel;

import org.json.JSONObject;

public class CourseSummary extends JsonModel {

    /**
     * The no-argument constructor is private, so code outside the class can only create a summary
     * from JSON.
     */
    private CourseSummary(){}

    public CourseSummary(JSONObject json) {
        setProps(json);
    }

    /**
     * Returns null for null input instead of building an empty summary.
     */
    public static CourseSummary parse(JSONObject json) {
        return json == null ? null : new CourseSummary(json);
    }

    public int getId() {
        return getInt("id");
    }

    public int getType() {
        return getInt("type");
    }

    public String getTitle() {
        return getString("title");
    }

    public String getSubtitle() {
        return getString("subtitle");
    }

    public String getCover() {
        return getString("cover");
    }

    public int getProgress() {
        return getInt("progress");
    }

    public int getLearningUsers() {
        return getInt("learning_users");
    }
}
