package com.pelmetor.uda.notice;

import com.pelmetor.uda.course.JsonModel;

import org.json.JSONObject;

/**
 * The local account record, stored as JSON under "user_data": how the user signed in, and the
 * local choices (the subject, which also picks the course and book, the schedule type and the
 * notification dot).
 */
public class UserProfile extends JsonModel {

    /**
     * Values stored in "login_type": 1 password, 2 Tencent, 3 device.
     */
    public static final int LOGIN_PASSWORD = 1;

    public static final int LOGIN_TENCENT = 2;

    public static final int LOGIN_DEVICE = 3;

    public UserProfile() {

    }

    public UserProfile(JSONObject json) {
        this.setProps(json);
    }

    public int getLoginType() {
        return getInt("login_type");
    }

    /**
     * Changes only the props. The other local choices are kept as they are.
     */
    public void setLoginType(int loginType) {
        put("login_type", loginType);
    }

    /** Maths (2), the app's default subject, until the user picks one. */
    public int getSubjectId() {
        return getInt("subject", 2);
    }

    public void setScheduleType(int scheduleType) {
        put("schedule_type", scheduleType);
    }

    /**
     * Read back as setScheduleType stored it.
     */
    public int getScheduleType() {
        return getInt("schedule_type");
    }

    public boolean hasNewNotifications() {
        return getBoolean("has_new_notifications");
    }

    public void setHasNewNotifications(boolean hasNew) {
        put("has_new_notifications", hasNew);
    }
}
