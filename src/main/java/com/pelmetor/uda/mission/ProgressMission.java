/*
 * Wraps a progress mission's JSON as a Mission subtype; parseProgress returns null rather than an
 * instance for null input.
 */
package com.pelmetor.uda.mission;

import org.json.JSONObject;

public class ProgressMission extends Mission {
    public ProgressMission(JSONObject obj) {
        super();
        setProps(obj);
    }

    public static ProgressMission parseProgress(JSONObject o) {
        return o == null ? null : new ProgressMission(o);
    }
}
