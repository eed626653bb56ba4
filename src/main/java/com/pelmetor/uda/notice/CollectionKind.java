/*
 * Read-only model of one collection kind: the JSON constructor loads the record's properties, and
 * the getters read the kind code, name and count from them.
 */
package com.pelmetor.uda.notice;

import com.pelmetor.uda.course.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A kind of collection with its count (url.api.user.collections.kinds).
 */
public class CollectionKind extends JsonModel {

    public CollectionKind() {

    }

    public CollectionKind(JSONObject json) throws JSONException {
        this.setProps(json);
    }

    public int getKind() {
        return getInt("kind");
    }

    public String getName() {
        return getString("name");
    }

    public int getCount() {
        return getInt("count");
    }
}
