/*
 * On the retry button of the empty-result dialog, starts a VocabularyFetchTask on the background
 * executor and stores its future in the fragment's retryTask, so the fragment's onDestroy can
 * cancel it.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final VocabularyLoadTask task;

    RetryClickListener(VocabularyLoadTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.fragment.retryTask = new VocabularyFetchTask(task.fragment).execute(task.fragment
                .getApp().getBackgroundExecutor());
    }
}
