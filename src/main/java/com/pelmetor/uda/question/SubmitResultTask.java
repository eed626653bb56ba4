/*
 * Background task for ResultSubmitter that passes the question index, the answer string and the
 * callback to the data store's queryChildren. After success it calls onFavoriteChanged on the
 * callback.
 */
package com.pelmetor.uda.question;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.component.pager.FavoriteCallback;
import com.pelmetor.uda.exception.TimeoutException;

/**
 * 保存答案
 */
class SubmitResultTask extends BackgroundTask {
    final ResultSubmitter owner;
    private FavoriteCallback callback;
    /**
     * Holds the path given to ResultSubmitter.query, passed on unchanged.
     */
    private String answer;
    private int questionId;

    public SubmitResultTask(ResultSubmitter resultSubmitter, int questionId, String answer,
            FavoriteCallback callback) {
        this.owner = resultSubmitter;
        this.questionId = questionId;
        this.answer = answer;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // saveAnswer always returns null, so this cast only adapts the signature.
        onSaved((Void) result);
    }

    public void onSaved(Void result) {
        if (callback != null) {
            callback.onFavoriteChanged();
        }
    }

    @Override
    public Object doInBackground() throws TimeoutException {
        return saveAnswer();
    }

    public Void saveAnswer() throws TimeoutException {
        UdaApplication.getInstance().getDataStore().queryChildren(questionId, answer, callback);
        return null;
    }
}
