/*
 * Opens SectionPagerActivity for a tapped lesson. It passes the lesson id, the lesson title, the
 * fragment's getLessonCount value under book_id, and an id list built from the fragment's chapter
 * schedule.
 */
package com.pelmetor.uda.ui.fragment.section;

import android.content.Intent;
import android.view.View;

import com.pelmetor.uda.course.schedule.ScheduleChapter;
import com.pelmetor.uda.course.schedule.ScheduleLesson;
import com.pelmetor.uda.ui.activity.SectionPagerActivity;

class LessonClickListener implements View.OnClickListener {
    final LessonListAdapter adapter;
    final ScheduleChapter chapter;
    final ScheduleLesson lesson;

    LessonClickListener(LessonListAdapter adapter, ScheduleChapter chapter, ScheduleLesson lesson) {
        this.adapter = adapter;
        this.chapter = chapter;
        this.lesson = lesson;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(), SectionPagerActivity.class);
        intent.putExtra("arg_lesson_id", chapter.getId());
        intent.putExtra("arg_lesson_id", lesson.getId());
        intent.putExtra("arg_target_title", lesson.getTitle());
        intent.putExtra("book_id", adapter.fragment.getLessonCount());
        intent.putIntegerArrayListExtra("arg_book_lesson_id_list",
                adapter.fragment.buildChapterIds(adapter.fragment.chapterSchedule));
        // Request code 1023 marks this launch when its result is delivered back to the fragment.
        adapter.fragment.startActivityForResult(intent, 1023);
    }
}
