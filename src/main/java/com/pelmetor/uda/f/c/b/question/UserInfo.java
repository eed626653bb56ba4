/*
 * Wraps a user JSON object and exposes its "id" and "username" keys.
 */
package com.pelmetor.uda.f.c.b.question;

import com.pelmetor.uda.course.JsonModel;

import org.json.JSONObject;

public class UserInfo extends JsonModel {

    public UserInfo(JSONObject props) {
        setProps(props);
    }

    public int getId() {
        return getInt("id");
    }

    public String getUsername() {
        return getString("username");
    }
}
