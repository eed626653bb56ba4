/*
 * Background task that looks up one question in the loader's local store. onSuccess hands the
 * result to the listener with the path "/" + id and the store's question count.
 */
package com.pelmetor.uda.question;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.component.pager.ResultListener;
import com.pelmetor.uda.exception.TimeoutException;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;

/**
 * 异步获取题目数据, 并传递.
 * 
 */
class BatchQuestionTask extends BackgroundTask {
    final BatchQuestionLoader owner;
    private int questionId;
    private int userId;
    /**
     * May be null, in which case the fetched question is dropped.
     */
    private ResultListener callback;

    public BatchQuestionTask(BatchQuestionLoader questionLoader, int questionId,
            ResultListener callback) {
        this.owner = questionLoader;
        this.questionId = questionId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        deliver((CourseCardView) result);
    }

    public void deliver(CourseCardView item) {
        if (callback != null) {
            callback.deliver(item, "/" + questionId, userId);
        }
    }

    @Override
    public Object doInBackground() throws TimeoutException {
        return fetch();
    }

    public CourseCardView fetch() throws TimeoutException {
        // userId receives the store's question count before the lookup, and deliver passes it as
        // the third argument.
        userId = owner.getLocalStore().countQuestions();
        return owner.getLocalStore().findQuestion(questionId);
    }
}
