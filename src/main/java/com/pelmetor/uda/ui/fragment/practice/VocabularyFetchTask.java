/*
 * Resets the user's vocabulary through the sync service in the background, showing the fragment's
 * progress before it runs and hiding it in onFinish. On success it starts a new VocabularyLoadTask
 * and stores it as the fragment's dataTask, so a fresh word load follows the reset. On failure the
 * fragment shows the error.
 */
package com.pelmetor.uda.ui.fragment.practice;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.exception.RequestException;

class VocabularyFetchTask extends BackgroundTask {
    final VocabularyLoadingFragment fragment;

    VocabularyFetchTask(VocabularyLoadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        fragment.showProgress();
    }

    @Override
    protected void onError(Exception error) {
        fragment.showError(error);
    }

    @Override
    protected void onSuccess(Object result) {
        startLoadingWords((Void) result);
    }

    protected void startLoadingWords(Void result) {
        // Overwriting dataTask is done knowingly: the earlier load already delivered its empty
        // result, since the retry button that started this task only appears from that result.
        fragment.dataTask =
                new VocabularyLoadTask(fragment).execute(fragment.getApp().getBackgroundExecutor());
    }

    @Override
    protected Object doInBackground() throws RequestException, WrappedException, BizException {
        return resetVocabulary();
    }

    @Override
    protected void onFinish() {
        fragment.hideProgress();
    }


    protected Void resetVocabulary() throws RequestException, WrappedException, BizException {
        fragment.getApp().getSyncService().resetVocabularies();
        return null;
    }
}
