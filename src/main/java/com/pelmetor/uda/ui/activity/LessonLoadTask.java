package com.pelmetor.uda.ui.activity;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.model.lesson.LessonCards;

/**
 * Preloads, in the background, the cards of the lesson that follows the current one in the book,
 * so paging past the last card moves on without waiting.
 */
class LessonLoadTask extends BackgroundTask<LessonCards> {

    final SectionPagerActivity activity;
    private final int bookId;
    private final int chapterId;
    private final int nextLessonId;

    LessonLoadTask(SectionPagerActivity activity, int bookId, int chapterId, int lessonId) {
        this.activity = activity;
        this.bookId = bookId;
        this.chapterId = chapterId;
        // The lesson list is read on the main thread, before the task runs.
        this.nextLessonId = activity.lessonIdList == null ? -1 : activity.nextLessonId();
    }

    @Override
    protected LessonCards doInBackground() throws Exception {
        // -1 marks no next lesson; the task yields null and onSuccess keeps the cached cards
        // unchanged.
        if (nextLessonId == -1) {
            return null;
        }
        return activity.getApp().getApiService().getLessonCards(nextLessonId);
    }

    @Override
    protected void onSuccess(LessonCards cards) {
        if (cards != null) {
            // Cards and their lesson id are stored together; PageIndicatorListener uses the cards
            // only when the id matches.
            activity.nextCards = cards;
            activity.nextCardsId = nextLessonId;
        }
    }
}
