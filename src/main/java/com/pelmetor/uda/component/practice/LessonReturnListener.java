/*
 * Positive button of the lesson finished dialog; it sets RESULT_OK and then finishes, so the
 * caller can tell it apart from the other button.
 */
package com.pelmetor.uda.component.practice;

import android.app.Activity;
import android.view.View;

class LessonReturnListener implements View.OnClickListener {

    final LessonPractice owner;
    final Activity activity;

    LessonReturnListener(LessonPractice owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
