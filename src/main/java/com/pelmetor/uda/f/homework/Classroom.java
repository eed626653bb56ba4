/*
 * Presents a classroom record over a JsonModel property object, with each getter reading one key
 * from the stored JSON on demand. The subject name is not stored; it is looked up from the numeric
 * subject_id through AppUtils each time. fromJson returns null for null input.
 */
package com.pelmetor.uda.f.homework;

import com.pelmetor.uda.course.JsonModel;
import com.pelmetor.uda.util.AppUtils;

import org.json.JSONObject;

public class Classroom extends JsonModel {

    public Classroom() {}

    public Classroom(JSONObject props) {
        super.setProps(props);
    }

    public static Classroom fromJson(JSONObject json) {
        if (json == null)
            return null;

        return new Classroom(json);
    }

    public int getId() {
        return getInt("id");
    }

    public String getName() {
        return getString("name");
    }

    public String getSubjectName() {
        return AppUtils.getSubjectName(getInt("subject_id"));
    }

    public int getNotificationCount() {
        return getInt("notification_count");
    }

    public String getCode() {
        return getString("code");
    }

    public String getTeacherName() {
        return getString("teacher_name");
    }

    public int getStatus() {
        return getInt("status");
    }

    public String getQrcode() {
        return getString("qrcode");
    }

    public int getPadSchoolId() {
        return getInt("pad_school_id");
    }
}
