/*
 * Background task that reads the step entry at the store's current index and delivers its content
 * with the path "/" + index and a fixed 1 as the third argument.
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
class StoreQuestionTask extends BackgroundTask {
    private int questionId;
    private ResultListener callback;
    final StoreQuestionLoader owner;

    public StoreQuestionTask(StoreQuestionLoader storeQuestionLoader, int questionId,
            ResultListener callback) {
        this.owner = storeQuestionLoader;
        this.questionId = questionId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        deliver((Step) result);
    }

    public void deliver(Step data) {
        // Unlike QuestionFetchTask, a missing entry means no delivery at all, so the listener
        // hears nothing for that load.
        if (data != null && callback != null) {
            callback.deliver(data.getContent(), "/" + questionId, 1);
        }
    }

    @Override
    public Object doInBackground() throws TimeoutException {
        return fetch();
    }

    public Step fetch() throws TimeoutException {
        return UdaApplication.getInstance().getDataStore().getEntry(questionId);
    }
}
