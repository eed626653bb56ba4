/*
 * Handles a tap on a chapter title. It flips the tapped chapter's selected flag, clears that flag
 * on every other chapter, redraws the list and scrolls to the row. When the chapter has lessons,
 * it also starts a ScheduleUpdateTask that records the chapter and its first lesson as the current
 * position, keeping the future in the fragment's pendingFuture field.
 */
package com.pelmetor.uda.ui.fragment.section;

import android.view.View;

import com.pelmetor.uda.course.schedule.ScheduleChapter;
import com.pelmetor.uda.course.schedule.ScheduleLesson;

class ChapterToggleListener implements View.OnClickListener {
    final ScheduleChapter chapter;
    final ChapterHolder holder;
    final LessonListAdapter adapter;
    final int position;

    ChapterToggleListener(LessonListAdapter adapter, ScheduleChapter chapter, ChapterHolder holder, int position) {
        this.adapter = adapter;
        this.chapter = chapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Chapters are matched by reference, so only the instance bound to this row counts as
        // tapped, and at most one chapter is selected after the loop.
        for (ScheduleChapter ch : (Iterable<ScheduleChapter>) adapter.chapters) {
            if (ch == chapter) {
                if (ch.isSelected()) {
                    v.setSelected(false);
                    ch.setSelected(false);
                    holder.gapView.setVisibility(View.GONE);
                } else {
                    v.setSelected(true);
                    ch.setSelected(true);
                    holder.gapView.setVisibility(View.VISIBLE);
                }
            } else {
                v.setSelected(false);
                ch.setSelected(false);
                holder.gapView.setVisibility(View.VISIBLE);
            }
        }
        // The redraw rebinds every row from its chapter's selected flag, and this is what shows or
        // hides each lesson container.
        adapter.notifyDataSetChanged();
        adapter.fragment.lessonList.smoothScrollToPosition(position);
        // The chosen chapter and its first lesson are saved as the current position. A chapter whose
        // lesson list is empty is not saved; this fails on a chapter whose lesson list is null.
        if (!chapter.getLessons().isEmpty()) {
            adapter.fragment.pendingFuture = new ScheduleUpdateTask(adapter.fragment, adapter.fragment.getLessonCount(), chapter.getId(), ((ScheduleLesson) chapter.getLessons().get(0)).getId()).execute(adapter.fragment.getApp().getTaskExecutor());
        }
    }
}
