/*
 * Click listener that retries a failed step load by calling loadQuestion on the task's activity
 * with the task's position.
 */
package com.pelmetor.uda.ui.activity.al;

import android.view.View;

class TaskRetryListener implements View.OnClickListener {

    final NextQuestionTask task;

    TaskRetryListener(NextQuestionTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.activity.loadQuestion(task.position);
    }
}
