/*
 * Negative button of the lesson finished dialog; it finishes the activity with no result set,
 * unlike LessonReturnListener, which sets RESULT_OK.
 */
package com.pelmetor.uda.component.practice;

import android.app.Activity;
import android.view.View;

class LessonResultListener implements View.OnClickListener {

    final LessonPractice owner;
    final Activity activity;

    LessonResultListener(LessonPractice owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
