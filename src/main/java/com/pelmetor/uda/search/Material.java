/*
 * A search result material backed by JSON properties and read by key through the inherited
 * getters. fromJson returns null for null input, while the constructor instead leaves the
 * properties empty. isPublished is true only when the "type" field equals 1.
 */
package com.pelmetor.uda.search;

import com.pelmetor.uda.course.JsonModel;

import org.json.JSONObject;

public class Material extends JsonModel {

    public Material(JSONObject json) {
        super();
        if (json != null) {
            setProps(json);
        }
    }

    public static Material fromJson(JSONObject json) {
        Material material = null;

        if (json != null) {
            material = new com.pelmetor.uda.search.Material(json);
        }

        return material;
    }

    public int getId() {
        return getInt("id");
    }

    public String getUuid() {
        return getString("uuid");
    }

    public String getTitle() {
        return getString("title");
    }

    public String getAbstract() {
        return getString("abstract");
    }

    public int getKind() {
        return getInt("kind");
    }

    public boolean isPublished() {
        return getType() == 1;
    }

    public int getType() {
        return getInt("type");
    }
}
