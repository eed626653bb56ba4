/*
 * Background task that looks up one question by id in the loader's local store. onSuccess passes
 * it to the listener with the path "/" + id and the store's question count.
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
class SubjectQuestionTask extends BackgroundTask {
    final SubjectQuestionLoader owner;
    private int questionId;
    private int userId;
    /**
     * May be null; the fetched question is then dropped.
     */
    private ResultListener callback;

    public SubjectQuestionTask(SubjectQuestionLoader questionLoader, int questionId,
            ResultListener callback) {
        this.owner = questionLoader;
        this.questionId = questionId;
        this.callback = callback;
    }

    @Override
    protected void onSuccess(Object result) {
        deliver((CourseCardView) result);
    }

    protected void deliver(CourseCardView item) {
        if (callback != null) {
            callback.deliver(item, "/" + questionId, userId);
        }
    }

    @Override
    protected Object doInBackground() throws TimeoutException {
        return fetch();
    }

    protected CourseCardView fetch() throws TimeoutException {
        // userId holds the count read before the lookup and is delivered as the third argument; a
        // null lookup is delivered as null.
        userId = owner.getLocalStore().countQuestions();
        return owner.getLocalStore().findQuestion(questionId);
    }
}
