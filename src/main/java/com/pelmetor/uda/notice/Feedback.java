/*
 * Wraps one feedback message held as JSON properties. parse turns an object into a Feedback, and
 * the getters read the content, app version, device, platform code, system and image keys.
 */
package com.pelmetor.uda.notice;

import com.pelmetor.uda.course.JsonModel;

import org.json.JSONObject;

/**
 * A feedback message sent to url.api.user.feedback.submit.
 */
public class Feedback extends JsonModel {

    public Feedback() {

    }

    public Feedback(JSONObject json) {
        this.setProps(json);
    }

    /**
     * A null object gives null rather than an empty model, so an optional field can be passed
     * straight through.
     */
    public static Feedback parse(JSONObject json) {
        if (json == null) {
            return null;
        }

        return new Feedback(json);
    }

    public String getContent() {
        return getString("content");
    }

    public String getAppVersion() {
        return getString("app_version");
    }

    public String getDevice() {
        return getString("device");
    }

    public int getPlatform() {
        return getInt("platform");
    }

    public String getSystem() {
        return getString("system");
    }

    public String getImage() {
        return getString("image");
    }
}
