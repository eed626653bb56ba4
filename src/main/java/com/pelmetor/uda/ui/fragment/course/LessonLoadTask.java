/*
 * Fetches a course's lesson list through the app's sync service, running on the app's task
 * executor, and hands it to the fragment. BackgroundTask drives the callbacks: onPreExecute shows
 * the loading view, a result goes to showLessons and a failure goes to showError, and onFinish
 * hides the loading view again.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.view.View;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.f.course.LessonList;

class LessonLoadTask extends BackgroundTask {
    private int courseId;

    final CourseLessonFragment owner;

    public LessonLoadTask(final CourseLessonFragment owner, int courseId) {
        this.owner = owner;
        this.courseId = courseId;
    }

    @Override
    protected void onPreExecute() {
        // loadingView is null before onCreateView, so both view callbacks check it.
        if(owner.loadingView != null) {
            owner.loadingView.setVisibility(View.VISIBLE);
        }
    }

    protected void onLessonsLoaded(LessonList lessons) {
        owner.showLessons(lessons);
    }

    @Override
    protected void onError(Exception ex) {
        owner.showError(ex);
    }

    @Override
    protected void onSuccess(Object result) {
        onLessonsLoaded((LessonList) result);
    }

    @Override
    protected Object doInBackground() throws WrappedException, BizException {
        return fetchLessons();
    }

    @Override
    protected void onFinish() {
        if(owner.loadingView != null) {
            owner.loadingView.setVisibility(View.GONE);
        }
    }

    protected LessonList fetchLessons() throws WrappedException, BizException {
        return owner.getApp().getSyncService().getLessonList(courseId);
    }

}
