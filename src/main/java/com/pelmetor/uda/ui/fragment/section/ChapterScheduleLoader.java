/*
 * Background task that fetches the BookSchedule for the id it was given from the API service and
 * hands it to the fragment, or hands any failure to the fragment's error display.
 */
package com.pelmetor.uda.ui.fragment.section;

import android.view.View;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.course.schedule.BookSchedule;

/**
 * 章节进度数据加载器
 */
class ChapterScheduleLoader extends BackgroundTask {
    final ScheduleFragment fragment;
    int chapterId;

    public ChapterScheduleLoader(ScheduleFragment scheduleFragment, int chapterId) {

        this.fragment = scheduleFragment;

        this.chapterId = chapterId;
    }

    /**
     * Shows the fragment's loading view before the fetch starts, when that view exists.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if(fragment.loadingView != null) {
            fragment.loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * onChapterScheduleLoaded ignores a null schedule.
     */
    protected void onScheduleLoaded(BookSchedule result) {
        fragment.onChapterScheduleLoaded(result);
    }

    @Override
    protected void onError(Exception error) {

        fragment.showError(error);
    }

    @Override
    protected void onSuccess(Object result) {
        // The cast holds because doInBackground returns only what loadSchedule returns.
        onScheduleLoaded((BookSchedule) result);
    }

    @Override
    protected Object doInBackground() throws WrappedException, BizException {
        return loadSchedule();
    }

    protected BookSchedule loadSchedule() throws WrappedException, BizException {
        return fragment.getApp().getApiService().getBookSchedule(chapterId);
    }
}
