/*
 * Deep link to the assignment screen. The constructor reads the course and school ids from the
 * link JSON, where missing keys give 0. createIntents returns one intent for AssignmentActivity
 * that carries them as the class and school ids.
 */
package com.pelmetor.uda.ui.deeplink;

import android.content.Context;
import android.content.Intent;

import com.pelmetor.uda.ui.activity.homework.AssignmentActivity;

import org.json.JSONObject;

public class AssignmentLink extends DeepLink {

    private int classId;
    private int schoolId;

    public AssignmentLink(JSONObject intent) {
        classId = intent.optInt("pad_course_id");
        schoolId = intent.optInt("pad_school_id");
    }

    @Override
    public Intent[] createIntents(Context context) {
        Intent intent = new Intent(context, AssignmentActivity.class);
        intent.putExtra("_class_id", classId);
        intent.putExtra("_school_id", schoolId);
        return new Intent[]{intent};
    }
}
