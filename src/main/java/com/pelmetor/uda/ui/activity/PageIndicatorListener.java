package com.pelmetor.uda.ui.activity;

import java.util.concurrent.Callable;

/**
 * Called when the reader pages past the last card of a lesson: moves on to the next lesson of the
 * book, using its preloaded cards when LessonLoadTask has them.
 */
class PageIndicatorListener implements Callable {

    final SectionPagerActivity activity;

    PageIndicatorListener(SectionPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call() throws Exception {
        if (activity.lessonIdList == null) {
            return null;
        }
        int next = activity.nextLessonId();
        if (next == -1) {
            return null;
        }
        activity.lessonId = next;
        // Preloaded cards count only for this exact lesson; the cache is then cleared so they are
        // not bound twice.
        if (activity.nextCards != null && activity.nextCardsId == next) {
            activity.bindLessons(activity.nextCards);
            activity.nextCards = null;
            activity.nextCardsId = -1;
        } else {
            // Otherwise the cards are fetched now, and the activity keeps the future.
            activity.lessonFuture = new LessonSectionTask(activity, next)
                    .execute(activity.getApp().getTaskExecutor());
        }
        return null;
    }
}
