/*
 * Background task that fetches one question view from the local store and delivers it with the
 * path "/" + questionId and a fixed 1 as the third argument. fetch picks the store call by typeId.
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
class IndexedQuestionTask extends BackgroundTask {
    final IndexedQuestionLoader owner;
    private int typeId;
    private int questionId;
    private ResultListener callback;

    public IndexedQuestionTask(IndexedQuestionLoader questionLoader, int typeId, int questionId,
            ResultListener callback) {
        this.owner = questionLoader;
        this.typeId = typeId;
        this.questionId = questionId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        deliver((CourseCardView) result);
    }

    public void deliver(CourseCardView item) {
        if (callback != null) {
            callback.deliver(item, "/" + questionId, 1);
        }
    }

    @Override
    public Object doInBackground() throws TimeoutException {
        return fetch();
    }

    public CourseCardView fetch() throws TimeoutException {
        // Type 100003 or 100005 reads the store entry's content and casts it to CourseCardView;
        // any other type uses findQuestion. For example, typeId 100005 with questionId 12 returns
        // getEntry(12).getContent().
        switch (typeId) {
        case 100003:
        case 100005:
            return (CourseCardView) owner.getLocalStore().getEntry(questionId).getContent();
        }
        return owner.getLocalStore().findQuestion(questionId);
    }
}
