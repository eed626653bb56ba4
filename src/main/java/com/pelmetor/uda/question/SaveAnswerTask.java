/*
 * Background task for AnswerSubmitter that takes the question id from the path's first section and
 * then passes the id, path and callback to the data store's queryChildren. Success notifies the
 * callback, and errors go to the application's exception handler.
 */
package com.pelmetor.uda.question;

import android.text.TextUtils;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.component.pager.FavoriteCallback;
import com.pelmetor.uda.exception.TimeoutException;

/**
 * 保存答案
 */
class SaveAnswerTask extends BackgroundTask {
    final AnswerSubmitter owner;
    private FavoriteCallback callback;
    private String path;
    private int questionId;

    public SaveAnswerTask(AnswerSubmitter answerSubmitter, String path, FavoriteCallback callback) {
        this.owner = answerSubmitter;
        this.path = path;
        this.callback = callback;

        // This strips only the parameter; the field already holds the original path with its
        // slashes, and that is what queryChildren receives.
        while (path.startsWith("/")) {
            path = path.substring(1);
        }

        // An empty path leaves questionId at 0, while "/12/3" yields 12.
        if (!TextUtils.isEmpty(path)) {
            String[] sections = path.split("[/]");
            questionId = Integer.parseInt(sections[0]);
        }
    }

    @Override
    public void onSuccess(Object result) {
        onSaved((Void) result);
    }

    public void onSaved(Void result) {
        if (callback != null) {
            callback.onFavoriteChanged();
        }
    }

    @Override
    public void onError(Exception e) {
        UdaApplication.getInstance().handleException(e);
    }

    @Override
    public Object doInBackground() throws TimeoutException {
        return saveAnswer();
    }

    public Void saveAnswer() throws TimeoutException {
        UdaApplication.getInstance().getDataStore().queryChildren(questionId, path, callback);
        return null;
    }
}
