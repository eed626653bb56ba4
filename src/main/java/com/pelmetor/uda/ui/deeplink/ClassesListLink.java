/*
 * Deep link to the class list of one school, using the school id read from the link JSON.
 */
package com.pelmetor.uda.ui.deeplink;

import android.content.Context;
import android.content.Intent;

import com.pelmetor.uda.ui.activity.homework.ClassesListActivity;

import org.json.JSONObject;

public class ClassesListLink extends DeepLink {

    private int schoolId;

    public ClassesListLink(JSONObject intent) {
        schoolId = intent.optInt("pad_school_id");
    }

    @Override
    public Intent[] createIntents(Context context) {
        // optInt gives 0 for a missing key, so only an explicit negative id returns null instead
        // of an intent.
        if (schoolId < 0) {
            return null;
        }
        Intent intent = new Intent(context, ClassesListActivity.class);
        intent.putExtra("school_id", schoolId);
        return new Intent[]{intent};
    }
}
