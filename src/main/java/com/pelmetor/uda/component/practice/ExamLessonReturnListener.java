/*
 * Positive button of the exam lesson finished dialog. It sets RESULT_OK before finishing, because
 * a result set after finish would not reach the caller.
 */
package com.pelmetor.uda.component.practice;

import android.app.Activity;
import android.view.View;

class ExamLessonReturnListener implements View.OnClickListener {

    final ExamLessonPractice owner;
    final Activity activity;

    ExamLessonReturnListener(ExamLessonPractice owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
