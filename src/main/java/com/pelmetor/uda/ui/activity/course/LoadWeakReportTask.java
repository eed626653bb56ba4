/*
 * Fetches the weak-knowledge report for CourseWeakReportActivity by course and lesson id from the
 * sync service, showing the loading view while it runs. A report is bound to the activity's views,
 * a null report closes the screen, and errors go to handleError.
 */
package com.pelmetor.uda.ui.activity.course;

import android.view.View;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.f.course.WeakKnowledgeInfo;

class LoadWeakReportTask extends BackgroundTask {

    final CourseWeakReportActivity activity;

    LoadWeakReportTask(CourseWeakReportActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        if (activity.loadingView != null)
            activity.loadingView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onSuccess(Object result) {
        onReportLoaded((WeakKnowledgeInfo) result);
    }

    @Override
    public Object doInBackground() throws WrappedException, BizException {
        return loadReport();
    }

    @Override
    public void onError(Exception e) {
        activity.handleError(e);
    }

    @Override
    protected void onFinish() {
        if (activity.loadingView != null)
            activity.loadingView.setVisibility(View.GONE);
    }

    public void onReportLoaded(WeakKnowledgeInfo weakKnowledgeInfo) {
        // With no report there is nothing to show, so the screen is closed instead of left empty.
        if (weakKnowledgeInfo == null) {
            activity.finish();

            return;
        }
        activity.bindReport(weakKnowledgeInfo);

    }

    public WeakKnowledgeInfo loadReport() throws WrappedException, BizException {

        // Only courseId and lessonId are sent, and the module is not part of the request.
        return activity.getApp().getSyncService().getWeakReport(activity.courseId, activity.lessonId);
    }

}
