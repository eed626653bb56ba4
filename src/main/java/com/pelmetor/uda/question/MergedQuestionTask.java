/*
 * Background task behind AnswerMergingLoader. It looks up the stored record for a question index
 * and fetches a page of records remotely when the store has none. It then requests the question
 * itself and merges the record's answers into it. mode picks the remote list (2 correct, 1 wrong,
 * any other history) and also controls which composite children mergeAnswers keeps.
 */
package com.pelmetor.uda.question;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.component.pager.ResultListener;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.TimeoutException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.f.c.b.question.QuestionRecord;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;

import java.util.List;

/**
 * 异步获取题目数据, 并传递.
 * 
 */
class MergedQuestionTask extends BackgroundTask {
    final AnswerMergingLoader owner;
    private int questionId;
    /**
     * Set in fetch to the store's question count and sent as deliver's third argument.
     */
    private int version;
    private ResultListener callback;
    /**
     * Records per remote page; it divides questionId below, so it must not be zero.
     */
    private int groupSize;
    private int mode;

    public MergedQuestionTask(AnswerMergingLoader questionLoader, int questionId, int groupSize,
            int mode, ResultListener callback) {
        this.owner = questionLoader;
        this.questionId = questionId;
        this.groupSize = groupSize;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        deliver((CourseCardView) result);
    }

    public void deliver(CourseCardView item) {
        if (callback != null) {
            callback.deliver(item, "/" + questionId, version);
        }
    }

    @Override
    public Object doInBackground() throws BizException, WrappedException, TimeoutException {
        return fetch();
    }

    public CourseCardView fetch() throws BizException, WrappedException, TimeoutException {
        // The store is checked first, so the network is used only when this index is missing.
        CourseCardView q1 = UdaApplication.getInstance().getDataStore().getQuestionAt(questionId);
        if (q1 == null) {
            List<CourseCardView> list = null;
            if (mode == 2) {
                list = UdaApplication.getInstance().getRequestQueue()
                        .listCorrectQuestions(owner.source.getPosition(), owner.source.getType(),
                                questionId, groupSize);
            } else if (mode == 1) {
                list = UdaApplication.getInstance().getRequestQueue()
                        .listWrongQuestions(owner.source.getPosition(), owner.source.getType(),
                                questionId, groupSize);
            } else {
                list = UdaApplication.getInstance().getRequestQueue()
                        .listHistoryQuestions(owner.source.getPosition(), owner.source.getType(),
                                questionId, groupSize);
            }

            if (list != null && !list.isEmpty()) {
                // The whole fetched page is saved before one record is taken from it.
                UdaApplication.getInstance().getDataStore().saveQuestions(list);
                // The record's position in the page is questionId modulo groupSize: questionId 23
                // with groupSize 10 picks element 3. A shorter list makes get throw
                // IndexOutOfBoundsException.
                q1 = list.get(questionId % groupSize);
            }
        }

        // Counted after any save, so records stored above are included.
        version = UdaApplication.getInstance().getDataStore().countQuestions();

        CourseCardView item = null;

        if (q1 != null) {
            // A second request fetches the full question by the record's kind and uuid; the
            // answers held by q1 are merged onto it.
            CourseCardView q2 = UdaApplication.getInstance().getRequestQueue()
                    .getQuestion(q1.getKind(), q1.getUuid());
            item = owner.mergeAnswers((QuestionRecord) q1, q2, mode);
        }

        // Null when no record was found locally or remotely; onSuccess then delivers null.
        return item;
    }
}
