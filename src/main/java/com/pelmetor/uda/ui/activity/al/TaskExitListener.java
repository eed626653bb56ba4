/*
 * Click listener that finishes the activity of the NextQuestionTask it holds, ending the session
 * from the error dialog.
 */
package com.pelmetor.uda.ui.activity.al;

import android.view.View;

class TaskExitListener implements View.OnClickListener {

    final NextQuestionTask task;

    TaskExitListener(NextQuestionTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.activity.finish();
    }
}
