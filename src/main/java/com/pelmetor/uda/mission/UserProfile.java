/*
 * Exposes a user's profile JSON through typed getters for level, experience speedup, avatar,
 * nickname and mission text, each passing a fixed key to the inherited JsonModel accessors.
 */
package com.pelmetor.uda.mission;

import com.pelmetor.uda.component.share.ShareData;
import com.pelmetor.uda.component.share.ShareDataProvider;
import com.pelmetor.uda.course.JsonModel;

import org.json.JSONObject;

public class UserProfile extends JsonModel implements ShareDataProvider {
    public UserProfile() {
    }

    public UserProfile(JSONObject obj) {
        setProps(obj);
    }

    public static UserProfile parse(JSONObject obj) {
        return obj == null ? null : new UserProfile(obj);
    }

    public int getNewLevel() {
        return getInt("new_level");
    }

    /**
     * Implements the share contract but offers nothing to share; callers of getData always get
     * null.
     */
    @Override
    public ShareData getData() {
        return null;
    }

    public String getExperienceSpeedup() {
        return getString("experience_speedup");
    }

    public String getAvatar() {
        return getString("avatar");
    }

    public String getNickname() {
        return getString("nickname");
    }

    public String getMission() {
        return getString("mission");
    }
}
