/*
 * Fetches one lesson's cards through the API service in the background and binds them to
 * SectionPagerActivity's pager. The loading view is shown in onPreExecute and hidden in onFinish.
 */
package com.pelmetor.uda.ui.activity;

import android.view.View;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.model.lesson.LessonCards;

/**
 * Loads the cards of one lesson for SectionPagerActivity and binds them to its pager.
 */
class LessonSectionTask extends BackgroundTask<LessonCards> {

    final SectionPagerActivity activity;
    private final int lessonId;

    LessonSectionTask(SectionPagerActivity activity, int lessonId) {
        this.activity = activity;
        this.lessonId = lessonId;
    }

    @Override
    protected void onPreExecute() {
        // loadingView may be null, so both the show and the hide check it.
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected LessonCards doInBackground() throws Exception {
        return activity.getApp().getApiService().getLessonCards(lessonId);
    }

    @Override
    protected void onSuccess(LessonCards cards) {
        // Both a null result and bound cards that leave no lessons end in the not-found dialog.
        if (cards == null) {
            activity.showNotFoundDialog();
            return;
        }
        activity.bindLessons(cards);
        if (!activity.hasLessons) {
            activity.showNotFoundDialog();
        }
    }

    @Override
    protected void onError(Exception e) {
        // Failures go to the activity's error handling instead of the not-found dialog.
        activity.handleError(e);
    }

    @Override
    protected void onFinish() {
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.GONE);
        }
    }
}
