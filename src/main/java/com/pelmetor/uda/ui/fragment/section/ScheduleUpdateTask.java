/*
 * Sends the chosen chapter and lesson to the API service in the background. On success, it writes
 * the same pair into the cached BookSchedule so that later reads of the cache match what was sent.
 * The request returns no data. The cache is changed only from onSuccess, and only when a schedule
 * is already cached.
 */
package com.pelmetor.uda.ui.fragment.section;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.course.schedule.BookSchedule;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

//更新
class ScheduleUpdateTask extends BackgroundTask<Void> {
    final ScheduleFragment fragment;

    int bookId;
    int chapterIndex;
    int lessonIndex;

    public ScheduleUpdateTask(ScheduleFragment fragment, int bookId, int chapterIndex,
                              int lessonIndex) {
        this.fragment = fragment;
        this.bookId = bookId;
        this.chapterIndex = chapterIndex;
        this.lessonIndex = lessonIndex;
    }

    protected void updateSchedule(Void nothing) {
        // The schedule is read, changed and put back under the same "BookSchedule" key.
        BookSchedule schedule = (BookSchedule) fragment.getApp().getCachedObject("BookSchedule", BookSchedule.class);
        if (schedule != null) {
            // ChapterToggleListener passes a chapter id and a lesson id as chapterIndex and
            // lessonIndex.
            schedule.setCurrentChapter(chapterIndex);
            schedule.setCurrentLesson(lessonIndex);
            fragment.getApp().putCachedObject("BookSchedule", schedule);
        }
    }

    protected Void fetchSchedule() throws WrappedException, BizException {
        return fragment.getApp().getApiService().updateBookSchedule(bookId, chapterIndex, lessonIndex);
    }

    @Override
    protected Void doInBackground() throws WrappedException, BizException {
        return fetchSchedule();
    }

    @Override
    protected void onSuccess(Void variable) {
        updateSchedule(variable);
    }

}
