/*
 * Background task for AnswerResetter that hands path and callback to the data store's queryByKey.
 * onSuccess then notifies the callback through onFavoriteChanged when one was set.
 */
package com.pelmetor.uda.question;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.component.pager.FavoriteCallback;
import com.pelmetor.uda.exception.TimeoutException;

/**
 * 重置答案
 */
class ResetAnswerTask extends BackgroundTask {
    final AnswerResetter owner;
    private FavoriteCallback callback;
    private String path;

    public ResetAnswerTask(AnswerResetter answerDeleter, String path, FavoriteCallback callback) {
        this.owner = answerDeleter;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // resetAnswer always returns null, so the result carries no data.
        onDone((Void) result);
    }

    public void onDone(Void result) {
        if (callback != null) {
            callback.onFavoriteChanged();
        }
    }

    @Override
    public Object doInBackground() throws TimeoutException {
        return resetAnswer();
    }

    public Void resetAnswer() throws TimeoutException {
        UdaApplication.getInstance().getDataStore().queryByKey(path, callback);
        return null;
    }
}
