/*
 * Wraps a daily mission's JSON as a Mission subtype; parseDaily returns null for a null object
 * instead of building one.
 */
package com.pelmetor.uda.mission;

import org.json.JSONObject;

public class DailyMission extends Mission {
    public DailyMission(JSONObject obj) {
        setProps(obj);
    }

    public static DailyMission parseDaily(JSONObject obj) {
        return obj == null ? null : new DailyMission(obj);
    }
}
