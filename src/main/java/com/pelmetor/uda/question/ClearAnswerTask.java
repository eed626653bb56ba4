/*
 * Background task for AnswerDeleter. doInBackground passes path and callback to the data store's
 * queryByPath, and onSuccess then calls onFavoriteChanged on the same callback when one was given.
 */
package com.pelmetor.uda.question;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.component.pager.FavoriteCallback;
import com.pelmetor.uda.exception.TimeoutException;

class ClearAnswerTask extends BackgroundTask {
    final AnswerDeleter owner;
    private FavoriteCallback callback;
    private String path;

    ClearAnswerTask(AnswerDeleter answerSubmitter, String path, FavoriteCallback callback) {
        this.owner = answerSubmitter;
        this.path = path;
        this.callback = callback;
    }

    @Override
    protected void onSuccess(Object result) {
        // clearAnswer always returns null, so this cast only adapts the signature.
        onDone((Void) result);
    }

    protected void onDone(Void result) {
        if (callback != null) {
            callback.onFavoriteChanged();
        }
    }

    @Override
    protected Object doInBackground() throws TimeoutException {
        return clearAnswer();
    }

    protected Void clearAnswer() throws TimeoutException {
        UdaApplication.getInstance().getDataStore().queryByPath(path, callback);
        return null;
    }
}
