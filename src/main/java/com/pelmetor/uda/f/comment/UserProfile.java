/*
 * Holds a user's public profile from JSON, tolerating a null object or missing keys. Numbers
 * default to 0 and text fields stay null when absent. The avatar and avatar frame are stored as
 * given and passed through ApiHelper.toResourceUrl only when their URL getters are called.
 */
package com.pelmetor.uda.f.comment;

import com.pelmetor.uda.notice.Category;
import com.pelmetor.uda.util.ApiHelper;
import com.pelmetor.uda.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile {
    private int id;
    private int gender;
    private String avatar;
    private Category school;
    private String username;
    private String avatarFrame;

    public UserProfile(JSONObject jo) throws JSONException {
        // A null object gives a profile with id and gender 0 and every reference field null.
        if (jo != null) {
            setAvatar(AppUtils.optNonNullString(jo, "avatar"));
            setGender(jo.optInt("gender"));
            setId(jo.optInt("id"));
            // The isNull check skips an explicit JSON null as well as a missing key, so the field
            // stays null instead of being parsed; the same holds for username and avatar_frame
            // below.
            if(jo.has("school")&&!jo.isNull("school")){
            	setSchool(Category.parse(jo.optJSONObject("school")));
            }
            if(jo.has("username")&&!jo.isNull("username")){
            	setUsername(jo.getString("username"));
            }
            if(jo.has("avatar_frame")&& !jo.isNull("avatar_frame")){
            	setAvatarFrame(jo.getString("avatar_frame"));
            }
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSchool(Category school) {
        this.school = school;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Category getSchool() {
        return school;
    }

    public void setAvatarFrame(String avatarFrame) {
        this.avatarFrame = avatarFrame;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatarUrl() {
        return ApiHelper.toResourceUrl(avatar);
    }

    public String getAvatarFrame() {
        return avatarFrame;
    }

    /**
     * Reads through getAvatarFrame, so toResourceUrl receives null when no frame was given.
     */
    public String getAvatarFrameUrl() {
        return ApiHelper.toResourceUrl(getAvatarFrame());
    }
}
