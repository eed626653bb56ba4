/*
 * Wraps a mission configuration JSON object; isShow passes the show key to the inherited boolean
 * getter, and parse always constructs an instance.
 */
package com.pelmetor.uda.mission;

import com.pelmetor.uda.course.JsonModel;

import org.json.JSONObject;

public class MissionConfig extends JsonModel {

    public MissionConfig(JSONObject obj) {
        super();
        setProps(obj);
    }

    public static MissionConfig parse(JSONObject obj) {
        return new MissionConfig(obj);
    }

    public boolean isShow() {
        return getBoolean("show");
    }
}
