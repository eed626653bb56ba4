/*
 * Turns an assignment push message into a route for the main screen. The message type decides the
 * route: one course's assignments, or a school's class list. IDs come from the extra object and
 * default to 0 when it is absent.
 */
package com.pelmetor.uda.notice;

import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentPush extends PushNotification {

    public AssignmentPush(JSONObject message) {
        super(message);
    }

    @Override
    protected JSONObject buildTarget() {
        JSONObject target = new JSONObject();
        try {
            // Type 7 needs both course and school IDs. Other types, such as 8 from the factory,
            // carry only the school ID.
            if (getType() == 7) {
                target.put("target", "AssignmentFragment");
                target.put("pad_course_id", getCourseId());
                target.put("pad_school_id", getSchoolId());
            } else {
                target.put("target", "ClassesListFragment");
                target.put("pad_school_id", getSchoolId());
            }
        } catch (JSONException e) {
            // ignore
        }
        return target;
    }

    public int getSchoolId() {
        JSONObject extra = getExtra();
        return extra == null ? 0 : extra.optInt("pad_school_id");
    }

    public int getCourseId() {
        JSONObject extra = getExtra();
        return extra == null ? 0 : extra.optInt("pad_course_id");
    }
}
