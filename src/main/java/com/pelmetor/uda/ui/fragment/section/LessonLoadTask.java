/*
 * Loads the report for one page in the background. On success, it pushes the fragment's chapter
 * schedule and the report's modules into the list adapter, then redraws the list. The schedule is
 * not fetched here; it is read from the fragment's chapterSchedule field when the task succeeds.
 * onFinish hides the fragment's loading view, and errors go to the fragment's showError.
 */
package com.pelmetor.uda.ui.fragment.section;

import android.view.View;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.report.AbilityReport;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

//加载模块和课程
class LessonLoadTask extends BackgroundTask<AbilityReport> {
    final ScheduleFragment fragment;
    private int pageIndex = 1;

    public LessonLoadTask(ScheduleFragment fragment, int pageIndex) {
        this.fragment = fragment;
        this.pageIndex = pageIndex;
    }

    public AbilityReport fetchLessons() throws WrappedException, BizException {
        return fragment.getApp().getApiService().getAbilityReport(pageIndex);
    }

    public void onLessonsLoaded(AbilityReport report) {
        // The schedule must be set before the practices, because setPractices counts rows using
        // the chapter list that setSchedule fills.
        LessonListAdapter.setSchedule(fragment.lessonAdapter, fragment.chapterSchedule);
        LessonListAdapter.setPractices(fragment.lessonAdapter, report.getModules());
        fragment.lessonAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onFinish() {
        super.onFinish();
        if (fragment.loadingView != null) {
            fragment.loadingView.setVisibility(View.GONE);
        }
        //隐藏
    }

    @Override
    public void onError(Exception ex) {
        //显示错误
        fragment.showError(ex);
    }

    @Override
    public void onSuccess(AbilityReport variable) {
        onLessonsLoaded(variable);
    }

    @Override
    public AbilityReport doInBackground() throws WrappedException, BizException {
        return fetchLessons();
    }

}
