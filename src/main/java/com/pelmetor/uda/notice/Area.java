package com.pelmetor.uda.notice;

import com.pelmetor.uda.course.JsonModel;

import org.json.JSONObject;

/**
 * Region entry of url.api.user.getarealist: id, name, level (1 province, 2 city, 3 district) and
 * whether it has sub-areas.
 */
public class Area extends JsonModel {

    public Area() {

    }

    public Area(JSONObject json) {
        this.setProps(json);
    }

    /**
     * Null in, null out. UserProfile2.getArea relies on this when "location" is absent.
     */
    public static Area parse(JSONObject json) {
        if (json == null) {
            return null;
        }

        return new Area(json);
    }

    public int getId() {
        return getInt("id");
    }

    public String getName() {
        return getString("name");
    }

    public int getLevel() {
        return getInt("level");
    }

    /**
     * Tells whether a level-1 or level-2 entry can be opened for a further list.
     */
    public boolean hasChildren() {
        return getBoolean("has_children");
    }
}
