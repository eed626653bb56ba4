/*
 * Background task that submits a brush practice and routes the outcome back to its BrushPractice.
 * The work step reads the stored question answers and passes them to the owner's requestPractice,
 * so a subclass such as CoursePractice picks where they are posted. A result goes to openResult
 * and an error goes to showError. A loading view is shown and later dismissed on the owner's
 * activity.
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

class BrushLoadTask extends BackgroundTask {

    final BrushPractice owner;

    BrushLoadTask(BrushPractice owner) {
        this.owner = owner;
    }

    @Override
    public void onPreExecute() {
        // The context is cast to BaseActivity, so the host must be one; a null context skips the
        // loading view.
        final Context context = owner.getContext();
        if (context != null) {
            ((BaseActivity) context).showDefaultLoading();
        }
    }

    public void deliverResult(ExerciseResult result) {
        owner.openResult(result);
    }

    @Override
    public void onError(Exception e) {
        owner.showError(e);
    }

    @Override
    public void onSuccess(Object result) {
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
        final List answerList = UdaApplication.getInstance().getDataStore().listQuestions();
        final ExerciseResult result = owner.requestPractice(answerList);
        return result;
    }
}
