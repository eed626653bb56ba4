/*
 * Click listener for the submit-error dialog that finishes the practice activity held by its task.
 */
package com.pelmetor.uda.ui.activity.course;

import android.view.View;

class ExitDialogListener implements View.OnClickListener {

    final SubmitPracticeTask task;

    ExitDialogListener(SubmitPracticeTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.activity.finish();

    }
}
