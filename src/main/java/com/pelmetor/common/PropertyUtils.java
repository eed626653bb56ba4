package com.pelmetor.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON property helpers.
 */
public class PropertyUtils {

    /**
     * Sets key to value in the object; a failing put is ignored.
     */
    public static void put(JSONObject object, String key, Object value) {
        // When put throws, the key keeps its earlier value, or stays absent.
        try {
            object.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
