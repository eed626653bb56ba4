/*
 * Background task for QuestionLoader that reads a step entry from the app data store by id and
 * delivers the step's content with the path "/" + id. The store's question count is read first and
 * passed as the third deliver argument.
 */
package com.pelmetor.uda.question;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.component.pager.ResultListener;
import com.pelmetor.uda.exception.TimeoutException;
import com.pelmetor.uda.course.step.Step;

/**
 * 异步获取题目数据, 并传递.
 * 
 */
class QuestionFetchTask extends BackgroundTask {
    private int questionId;
    /**
     * Filled by fetch with countQuestions before deliver reads it.
     */
    private int userId;
    private ResultListener callback;
    final QuestionLoader owner;

    public QuestionFetchTask(
            QuestionLoader questionLoader, int questionId, ResultListener callback) {
        this.owner = questionLoader;
        this.questionId = questionId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast assumes the background result is a Step; if it is null, deliver passes null
        // content to the listener.
        deliver((Step) result);
    }

    public void deliver(Step data) {
        if (callback != null) {
            callback.deliver(data == null ? null : data.getContent(), "/" + questionId, userId);
        }
    }

    @Override
    public Object doInBackground() throws TimeoutException {
        return fetch();
    }

    public Step fetch() throws TimeoutException {
        userId = UdaApplication.getInstance().getDataStore().countQuestions();
        return UdaApplication.getInstance().getDataStore().getEntry(questionId);
    }
}
