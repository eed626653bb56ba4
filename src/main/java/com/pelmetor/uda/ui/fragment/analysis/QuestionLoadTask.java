/*
 * Fetches the full card for a BaseQuestionFragment whose card has no stem yet. The result goes to
 * setQuestion, which keeps the old positive question id and swaps the content in, and failures go
 * to the host's showError.
 */
package com.pelmetor.uda.ui.fragment.analysis;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;

class QuestionLoadTask extends BackgroundTask {
    final BaseQuestionFragment host;

    QuestionLoadTask(BaseQuestionFragment host) {
        this.host = host;
    }

    protected void showQuestion(CourseCardView question) {
        host.setQuestion(question);
    }

    @Override
    protected void onError(Exception e) {
        host.showError(e);
    }

    @Override
    protected void onSuccess(Object result) {
        showQuestion((CourseCardView) result);
    }

    @Override
    protected Object doInBackground() throws WrappedException, BizException {
        return loadQuestion();
    }

    protected CourseCardView loadQuestion() throws WrappedException, BizException {
        // Reloads by the kind and uuid of the card the fragment already holds.
        return host.getApp().getRequestQueue().
                getQuestion(host.question.getKind(), host.question.getUuid());
    }
}
