/*
 * Background task that submits a challenge's stored answers and hands the result to
 * ChallengePractice.openResult. Unlike the brush task, it posts straight to the request queue with
 * the owner's position, count and type instead of going through an overridable method. Errors go
 * to the host only when it is a BaseActivity. The loading view is shown and later dismissed on
 * that activity.
 */
package com.pelmetor.uda.component.practice;

import android.content.Context;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.report.ExerciseResult;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.TimeoutException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.ui.activity.BaseActivity;

import java.util.List;

class ChallengeLoadTask extends BackgroundTask {

    final ChallengePractice owner;

    ChallengeLoadTask(ChallengePractice owner) {
        this.owner = owner;
    }

    @Override
    public void onPreExecute() {
        ((BaseActivity) owner.getContext()).showDefaultLoading();
    }

    public void deliverResult(ExerciseResult result) {
        owner.openResult(result);
    }

    @Override
    public void onError(Exception e) {
        if (owner.getContext() != null) {
            if (owner.getContext() instanceof BaseActivity) {
                ((BaseActivity) owner.getContext()).handleError(e);
            }
        }

    }

    @Override
    public void onSuccess(Object result) {
        // doInBackground returns an ExerciseResult, so this cast matches it.
        deliverResult((ExerciseResult) result);
    }

    @Override
    public Object doInBackground() throws WrappedException, BizException, TimeoutException {
        return fetchPractice();
    }

    @Override
    public void onFinish() {
        final Context context = owner.getContext();
        if (context != null) {
            ((BaseActivity) context).dismissProgress();
        }
    }

    public ExerciseResult fetchPractice() throws WrappedException, BizException, TimeoutException {
        List answerList = UdaApplication.getInstance().getDataStore().listQuestions();
        final ExerciseResult result = UdaApplication.getInstance().getRequestQueue()
                .submitExam(owner.getPosition(), owner.getCount(), owner.getType(), answerList);
        return result;
    }
}
