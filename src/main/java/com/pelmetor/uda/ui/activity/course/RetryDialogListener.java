/*
 * Click listener for the submit-error dialog that reloads the question at the task's index in the
 * practice activity.
 */
package com.pelmetor.uda.ui.activity.course;

import android.view.View;

class RetryDialogListener implements View.OnClickListener {

    final SubmitPracticeTask task;

    RetryDialogListener(SubmitPracticeTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.activity.loadQuestion(task.index);
    }

}
