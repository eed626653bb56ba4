/*
 * JSON-backed model of one entry in the active-students list, exposing id, avatar and avatar
 * frame, each read on demand.
 */
package com.pelmetor.uda.notice;

import com.pelmetor.uda.course.JsonModel;

import org.json.JSONObject;

/**
 * A student in the active-students list (url.api.user.get_active_user).
 */
public class ActiveStudent extends JsonModel {

    public ActiveStudent() {

    }

    public ActiveStudent(JSONObject json) {
        this.setProps(json);
    }

    /**
     * Returns null for a null object instead of building an empty model.
     */
    public static ActiveStudent parse(JSONObject json) {
        if (json == null) {
            return null;
        }

        return new ActiveStudent(json);
    }

    public int getId() {
        return getInt("id");
    }

    public String getAvatar() {
        return getString("avatar");
    }

    /**
     * The frame has its own "avatar_frame" key, separate from the avatar.
     */
    public String getAvatarFrame() {
        return getString("avatar_frame");
    }
}
