/*
 * Holds only a stage id, starting from an empty JSON object so setId can store into it right away.
 */
package com.pelmetor.uda.notice;

import com.pelmetor.uda.course.JsonModel;

import org.json.JSONObject;

public class Stage extends JsonModel {

    public Stage() {
        setProps(new JSONObject());
    }

    public int getId() {
        return getInt("id");
    }

    public void setId(int id) {
        put("id", id);
    }
}
