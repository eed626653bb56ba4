/*
 * Fetches the grade and exam list from the api service and hands it to showGrades, or the error to
 * showError.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

import java.util.List;

/**
 * Reads the grade and exam list (meta/grade_exam.json through the api service).
 */
class GradeListLoadTask extends BackgroundTask {
    final GradeExamSelectFragment fragment;

    GradeListLoadTask(GradeExamSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doInBackground() throws WrappedException, BizException {
        return fragment.getApp().getApiService().listGradeAndExamInfo();
    }

    @Override
    public void onSuccess(Object result) {
        // The list goes only to a fragment that still has its view, since showGrades sets the
        // adapter on that view's list.
        if (fragment.getView() != null) {
            fragment.showGrades((List) result);
        }
    }

    @Override
    public void onError(Exception e) {
        fragment.showError(e);
    }
}
