/*
 * Base for models that keep all their data in one JSONObject and read and write it by key.
 * Subclasses set the object with setProps and expose typed getters over getInt, getString and the
 * like. parseList builds lists of any subclass by reflection. The put family writes values, nested
 * models and lists back into the same object, which toJsonString serializes.
 */
package com.pelmetor.uda.course;

import com.pelmetor.uda.util.AppUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonModel {
    
    private JSONObject props;

    /**
     * Starting with an empty object lets getters and put work before any data is set.
     */
    public JsonModel() {
        setProps(new JSONObject());
    }

    public static List parseList(JSONArray array, Class clazz) {
        List result = null;
        // A null or empty array gives null rather than an empty list, so callers must check for
        // null.
        if (array != null && array.length() > 0) {
            result = new LinkedList();
            try {
                int last = array.length() - 1;
                for (int i = 0; i <= last; i++) {
                    JSONObject props = array.optJSONObject(i);
                    if (props != null) {
                        // Each entry needs a public no-argument constructor; any failure aborts
                        // the whole list with a RuntimeException. Entries that are not objects are
                        // skipped, and onParsed runs after each item's props are set.
                        JsonModel from = (JsonModel) clazz.newInstance();
                        from.setProps(props);
                        from.onParsed();
                        result.add(from);
                    }
                }
            } catch (Exception ignored) {
                throw new RuntimeException("object create failed", ignored);
            }
        }
        return result;
    }

    protected List getStringList(String key) {
        List result = null;
        JSONArray array = getJsonArray(key);
        // As with parseList, a missing or empty array yields null.
        if (array != null && array.length() > 0) {
            result = new LinkedList();
            try {
                for (int i = 0; i < array.length(); i++) {
                    String item = array.getString(i);
                    result.add(item);
                }
            } catch (JSONException ignored) {
                // never happen
            }
        }
        return result;
    }

    protected List getModelList(String key, Class clazz) {
        JSONArray array = getJsonArray(key);
        List result = parseList(array, clazz);
        return result;
    }

    public int getInt(String key) {
        // Missing values, or values that cannot be read as a number, give 0.
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        // This checks props and throws when none is set, instead of returning the default.
        if (this.props != null) {
            int value = this.props.optInt(key, defaultValue);
            return value;
        }
        throw new RuntimeException("props not set");
    }

    public float getFloat(String key) {
        // optDouble gives NaN for a missing key, so this returns Float.NaN then.
        return (float) this.props.optDouble(key);
    }

    public boolean getBoolean(String key) {
        return this.props.optBoolean(key);
    }

    public Object get(String key) {
        return this.props.opt(key);
    }

    public String getString(String key) {
        // 避免json中，返回null
        return AppUtils.optNonNullString(props, key);
    }

    public void putModel(String key, JsonModel model) {
        if (model != null) {
            put(key, model.getProps());
        }
    }

    public void appendModel(String key, JsonModel model) {
        if (model != null) {
            JSONArray array = getJsonArray(key);
            // The array is put back after appending so that a newly created array also gets stored
            // under the key.
            if (array == null) {
                array = new JSONArray();
            }
            try {
                array.put(array.length(), model.getProps());
                put(key, array);
            } catch (JSONException ignored) {
            }
        }
    }

    public void putList(String key, List objectList) {
        // A null or empty list leaves the key unset; JsonModel entries are stored as their props
        // objects and other values as they are.
        if (objectList != null && !objectList.isEmpty()) {
            int i = 0;
            JSONArray array = new JSONArray();
            Iterator iterator = objectList.iterator();
            while (iterator.hasNext()) {
                try {
                    Object value = iterator.next();
                    if (value instanceof JsonModel) {
                        array.put(i++, ((JsonModel) value).getProps());
                    } else {
                        array.put(i++, value);
                    }
                } catch (JSONException ignored) {
                }
            }

            put(key, array);
        }
    }

    public void putListOrEmpty(String key, List list, boolean putEmptyArray) {
        // An empty list is written as an empty array whatever the flag; the flag only decides
        // whether a null list also writes one (true) or leaves the key alone (false).
        if (list != null && (!list.isEmpty() || !putEmptyArray)) {
            int i = 0;
            JSONArray array = new JSONArray();
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                try {
                    Object value = iterator.next();
                    if (value instanceof JsonModel) {
                        array.put(i++, ((JsonModel) value).getProps());
                    } else {
                        array.put(i++, value);
                    }
                } catch (JSONException ignored) {
                }
            }

            put(key, array);
        } else if (putEmptyArray) {
            put(key, new JSONArray());
        }
    }

    public void put(String key, Object value) {
        if (this.props == null) {
            this.props = new JSONObject();
        }
        try {
            // putOpt ignores a null value, so putting null does not remove an existing entry.
            this.props.putOpt(key, value);
        } catch (JSONException ignored) {
            // NOTE 这里异常时忽略值
        }
    }

    public JSONArray getJsonArray(String key) {
        return this.props.optJSONArray(key);
    }

    public JSONObject getJsonObject(String key) {
        return this.props.optJSONObject(key);
    }

    public boolean has(String key) {
        return this.props.has(key);
    }
    
    protected void onParsed(){}

    public JSONObject getProps() {
        // props is null only after setProps(null); a RuntimeException is thrown then instead of
        // returning null.
        if (this.props != null) {
            return this.props;
        }
        throw new RuntimeException("props not set");
    }

    protected void setProps(JSONObject props) {
        this.props = props;
    }

    public String toJsonString() {
        // A null props serializes as an empty object instead of throwing.
        return props == null ? "{}" : props.toString();
    }
    
}
