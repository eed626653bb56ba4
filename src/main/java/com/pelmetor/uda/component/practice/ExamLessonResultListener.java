/*
 * Negative button of the exam lesson finished dialog; it finishes the activity without setting a
 * result, so the caller gets RESULT_CANCELED unless a result was set elsewhere.
 */
package com.pelmetor.uda.component.practice;

import android.app.Activity;
import android.view.View;

class ExamLessonResultListener implements View.OnClickListener {

    final ExamLessonPractice owner;
    final Activity activity;

    ExamLessonResultListener(ExamLessonPractice owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
