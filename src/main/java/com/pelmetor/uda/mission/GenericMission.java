/*
 * Wraps any mission JSON as a Mission subtype; parseGeneric turns a null object into null instead
 * of an instance.
 */
package com.pelmetor.uda.mission;

import org.json.JSONObject;

public class GenericMission extends Mission{
    public GenericMission(JSONObject json) {
        setProps(json);
    }

    public static GenericMission parseGeneric(JSONObject obj) {
        return obj == null ? null : new GenericMission(obj);
    }
}
