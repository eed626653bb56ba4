/*
 * Reads and writes values in org.json trees through dotted paths with bracketed indexes, as in
 * "a.b[1].c". getPath walks the dot-separated segments and returns the default at any missing
 * step. setPath scans the path character by character; each time a key ends, it calls
 * resolveOrCreate to fetch or create the container of the key before it, then stores the value at
 * the final key.
 */
package com.pelmetor.animation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonPath {

    /**
     * Reads the value at a dotted path such as "a.b[1].c", returning
     * defaultValue when any step along the path is missing.
     */
    public static Object getPath(Object obj, String path, Object defaultValue) {
        String[] names = path.split("\\.");
        for (String name : names) {
            if (obj == null) {
                return defaultValue;
            }

            // A segment ending in [n] indexes an array. On a JSONArray the name part is ignored,
            // on a JSONObject the named array is fetched first, and on any other type obj stays
            // unchanged for this segment.
            if (name.matches(".*\\[\\d+\\]")) {
                String listName = name.replaceAll("(.*)\\[\\d+\\]", "$1");
                int index = Integer.parseInt(name.replaceAll(".*\\[(\\d+)\\]", "$1"));
                if (obj.getClass() == JSONArray.class) {
                    obj = ((JSONArray) obj).opt(index);
                } else if (obj.getClass() == JSONObject.class) {
                    JSONArray list = ((JSONObject) obj).optJSONArray(listName);
                    if (list == null) {
                        return defaultValue;
                    }
                    obj = list.opt(index);
                }
            } else {
                if (!(obj instanceof JSONObject)) {
                    return defaultValue;
                }
                obj = ((JSONObject) obj).opt(name);
            }
        }

        // JSONObject.NULL is not Java null, so a stored JSON null is returned instead of the
        // default.
        return obj == null ? defaultValue : obj;
    }

    /**
     * Stores value at a path such as "a.b[1].c", creating the intermediate
     * objects and arrays, and returns the root (created when obj is null).
     */
    public static Object setPath(Object obj, String path, Object value) {
        String previousKey = null;
        String key = null;
        int previousEndIndex = 0;
        Object current = obj;
        Object result = obj;

        // Trace for "a.b[1].c" with obj null: "." creates the root object; "[" fetches or creates
        // object a; "]" creates array b, typed 1 because the next key is an index; at the end
        // "[1]" yields an object and c receives value.
        for (int i = 0, length = path.length(); i < length; i++) {
            try {
                // Each new key resolves the container of the key before it.
                switch (path.charAt(i)) {
                    case '.':
                        if (previousEndIndex < i) {
                            key = path.substring(previousEndIndex, i);
                            current = resolveOrCreate(current, previousKey, 0, null);
                            previousKey = key;
                        }
                        previousEndIndex = i + 1;
                        break;
                    case '[':
                        if (previousEndIndex < i) {
                            key = path.substring(previousEndIndex, i);
                            current = resolveOrCreate(current, previousKey, 0, null);
                            previousKey = key;
                        }
                        previousEndIndex = i;
                        break;
                    case ']':
                        if (previousEndIndex < i + 1) {
                            key = path.substring(previousEndIndex, i + 1);
                            current = resolveOrCreate(current, previousKey, 1, null);
                            previousKey = key;
                        }
                        previousEndIndex = i + 1;
                        break;
                }

                if (i == length - 1) {
                    if (previousEndIndex < length) {
                        key = path.substring(previousEndIndex);
                        current = resolveOrCreate(current, previousKey, 0, null);
                    }

                    resolveOrCreate(current, key, -1, value);
                }

                if (result == null) {
                    // Once the root is known, it won't be changed.
                    result = current;
                }
            } catch (JSONException e) {
                // A JSONException from a put ends the walk, and the root is returned with whatever
                // was built so far.
                break;
            }
        }

        return result;
    }

    /**
     * Returns obj's child at key, creating a JSONObject for type 0 or a JSONArray for type 1 when
     * it is absent, or stores value there for type -1. A null key returns obj itself, created if
     * null. Keys like "[2]" cast obj to JSONArray, and all other keys cast it to JSONObject.
     */
    protected static Object resolveOrCreate(Object obj, String key, int type, Object value)
            throws JSONException {
        if (key == null) {
            return obj == null ?
                    (type == 0 ? new JSONObject() : new JSONArray())
                    : obj;
        } else if (key.matches("\\[\\d+\\]")) {
            JSONArray list = (JSONArray) obj;
            int index = Integer.parseInt(key.replaceAll("\\[(\\d+)\\]", "$1"));
            if (type == -1) {
                list.put(index, value);
            } else if (list.opt(index) == null) {
                list.put(index, type == 0 ? new JSONObject() : new JSONArray());
            }
            return list.opt(index);
        } else {
            JSONObject json = (JSONObject) obj;
            if (type == -1) {
                json.put(key, value);
            } else if (json.opt(key) == null) {
                json.put(key, type == 0 ? new JSONObject() : new JSONArray());
            }
            return json.opt(key);
        }
    }
}
