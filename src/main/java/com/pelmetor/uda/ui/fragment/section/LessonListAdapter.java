/*
 * Backs the schedule list with three row kinds in one flat index range: chapter rows first, then a
 * single tips row, then one row per practice module. LessonLoadTask feeds it through the static
 * setSchedule and setPractices helpers. The row count is recomputed only when practices arrive, so
 * the schedule must be applied first. getView inflates a layout for each row kind, createHolder
 * caches view references in the row's tag, and bindHolder fills them. Chapter rows expand inline
 * with one child view per lesson, and each chapter's selected flag holds its expanded state.
 */
package com.pelmetor.uda.ui.fragment.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.course.schedule.BookSchedule;
import com.pelmetor.uda.course.schedule.ScheduleChapter;
import com.pelmetor.uda.course.schedule.ScheduleLesson;
import com.pelmetor.uda.report.ModuleProgress;
import com.pelmetor.uda.ui.view.question.StarView;

import java.util.ArrayList;
import java.util.List;

class LessonListAdapter extends BaseAdapter {
    final ScheduleFragment fragment;
    /**
     * Set only by setPracticeList, so it stays 0 and the list shows no rows until practices are
     * applied.
     */
    private int itemCount;
    /**
     * These ids are what getItemViewType returns, and BaseAdapter requires them to lie between 0
     * and getViewTypeCount() minus 1.
     */
    private int chapterViewType = 0;
    private int tipViewType = 1;
    private int practiceViewType = 2;
    /**
     * A raw list of ScheduleChapter taken from the schedule. ChapterToggleListener also iterates
     * it to change which chapter is selected.
     */
    List chapters;
    private List practices;
    LessonListAdapter(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs on every getView call, so each bind gets a fresh holder built from that view's own
     * children; the tips row has no holder.
     */
    void createHolder(int position, View convertView) {
        int type = getItemViewType(position);
        if (type == tipViewType) return;
        if (type == practiceViewType) {
            PracticeHolder practiceHolder = new PracticeHolder(this);
            practiceHolder.kindName = (TextView) convertView.findViewById(R.id.kind_name);
            practiceHolder.practiceCount = (TextView) convertView.findViewById(R.id.practice_count);
            practiceHolder.star = (StarView) convertView.findViewById(R.id.star);
            convertView.setTag(practiceHolder);
        } else {
            final ChapterHolder chapterHolder = new ChapterHolder(this);
            chapterHolder.gapView = convertView.findViewById(R.id.gap1);
            chapterHolder.title = (TextView) convertView.findViewById(R.id.chapter_title);
            chapterHolder.lessonContainer = (LinearLayout) convertView.findViewById(R.id.lesson_container);
            convertView.setTag(chapterHolder);
        }
    }

    void bindHolder(int position, View convertView) {
        int type = getItemViewType(position);
        if (type == tipViewType) return;
        if (type == practiceViewType) {
            PracticeHolder practiceHolder = (PracticeHolder) convertView.getTag();
            final ModuleProgress practice = (ModuleProgress) getItem(position);
            practiceHolder.kindName.setText(practice.getName());
            practiceHolder.practiceCount.setText(String.format("出勤率:%d次/%d道", practice.getTimes(), practice.getQuestionCount()));
            practiceHolder.star.setCount(practice.getStar());
            // A new listener is attached on each bind, so a recycled row opens the module it
            // currently shows.
            convertView.setOnClickListener(new PracticeClickListener(this, practice));
        } else {
            final ChapterHolder chapterHolder = (ChapterHolder) convertView.getTag();
            final ScheduleChapter chapter = (ScheduleChapter) getItem(position);
            List<ScheduleLesson> lessons = chapter.getLessons();
            // Returning here leaves the row's title, lesson views and toggle listener as they were
            // before this bind.
            if (lessons == null) return;
            chapterHolder.title.setText(chapter.getTitle());
            // Lesson views are rebuilt on each bind, so a recycled row never keeps lessons from
            // the chapter it showed before.
            chapterHolder.lessonContainer.removeAllViews();
            int size = lessons.size();
            for (int i = 0; i < size; i++) {
                ScheduleLesson lesson = lessons.get(i);
                // With a null parent, the item gets its layout params from addView below rather
                // than from its XML root.
                RelativeLayout lessonItem = (RelativeLayout) LayoutInflater.from(fragment.getActivity()).inflate(R.layout.home_sync_chapter_lesson_item, null, true);
                TextView title = (TextView) lessonItem.findViewById(R.id.lesson_title);
                title.setText(lesson.getTitle());
                TextView time = (TextView) lessonItem.findViewById(R.id.time);
                // A finished lesson shows a done icon and no text; any other lesson shows a clock
                // icon and its duration, e.g. 15 becomes "15min".
                if (lesson.isDone()) {
                    time.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sync_done, 0, 0, 0);
                    time.setText("");
                } else {
                    time.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sync_time, 0, 0, 0);
                    time.setText(lesson.getDuration() + "min");
                }
                // Only the last lesson hides its gap; with 3 lessons, that is i == 2.
                if (i == (size - 1)) {//去掉最后一个gap
                    lessonItem.findViewById(R.id.gap).setVisibility(View.GONE);
                }
                lessonItem.setOnClickListener(new LessonClickListener(this, chapter, lesson));
                chapterHolder.lessonContainer.addView(lessonItem);
            }
            // The expanded state comes only from the chapter's selected flag, so changing the flag
            // and calling notifyDataSetChanged is enough to redraw the row.
            chapterHolder.title.setOnClickListener(new ChapterToggleListener(this, chapter, chapterHolder, position));
            if (chapter.isSelected()) {
                chapterHolder.title.setSelected(true);
                chapterHolder.gapView.setVisibility(View.GONE);
                chapterHolder.lessonContainer.setVisibility(View.VISIBLE);
            } else {
                chapterHolder.title.setSelected(false);
                chapterHolder.gapView.setVisibility(View.VISIBLE);
                chapterHolder.lessonContainer.setVisibility(View.GONE);
            }
            // The last chapter row drops its gap even when collapsed; with 4 chapters, that is
            // position 3.
            if (chapters != null && position == chapters.size() - 1) {//去掉最后一个gap
                chapterHolder.gapView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the tips row and for practice positions outside the list.
        Object result = null;
        int type = getItemViewType(position);
        if (type == chapterViewType) {
            if (chapters != null) {
                result = chapters.get(position);
            }
        } else if (type != tipViewType) {
            // Practice rows come after the chapters and the tips row. With 4 chapters, position 4
            // is the tips row and position 5 maps to practice index 0.
            int index = position - chapters.size() - 1;
            if (index < practices.size() && index >= 0) {
                result = practices.get(index);
            }
        }
        return result;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The tips row sits exactly at index chapters.size().
        if (position < chapters.size()) {
            return chapterViewType;
        }
        if (position == chapters.size()) {
            return tipViewType;
        }
        return practiceViewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Only a null convertView is inflated. A recycled view is reused as it is, since the list
        // passes back a view of the same type.
        if (convertView == null) {
            int layoutRes = R.layout.home_sync_lesson_item;
            if (type == chapterViewType) {
                layoutRes = R.layout.home_sync_lesson_item;
                convertView = LayoutInflater.from(fragment.getActivity()).inflate(layoutRes, parent, false);
            } else if (type == tipViewType) {
                layoutRes = R.layout.home_sync_practice_tips;
                convertView = LayoutInflater.from(fragment.getActivity()).inflate(layoutRes, parent, false);
            } else {
                layoutRes = R.layout.home_sync_practice_item;
                convertView = LayoutInflater.from(fragment.getActivity()).inflate(layoutRes, parent, false);
            }
        }
        createHolder(position, convertView);
        bindHolder(position, convertView);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    //设置课程
    private void applySchedule(BookSchedule schedule) {
        // A null schedule leaves chapters unchanged, and a schedule without a chapter list yields
        // an empty list so the size checks still work.
        if (schedule != null) {
            chapters = schedule.getChapters();
            if (chapters == null) {
                chapters = new ArrayList();
            }
            // The chapter whose id equals the schedule's current chapter is selected, so it opens
            // expanded; flags already set on other chapters are not cleared here.
            for (ScheduleChapter ch : (Iterable<ScheduleChapter>) chapters) {
                if (ch.getId() == schedule.getCurrentChapter()) {
                    ch.setSelected(true);
                }
            }
        }
    }

    // Gives the load task access to the private setters
    static void setSchedule(LessonListAdapter adapter, BookSchedule schedule) {
        adapter.applySchedule(schedule);
    }

    static void setPractices(LessonListAdapter adapter, List list) {
        adapter.setPracticeList(list);
    }

    //设置模块
    private void setPracticeList(List list) {
        // A null list keeps the previous practices and count.
        if (list != null) {
            this.practices = list;
            // Example: 4 chapters and 3 modules give 4 + 3 + 1 = 8 rows.
            this.itemCount = (chapters == null ? 0 : chapters.size())
                    + (practices == null ? 0 : practices.size())
                    + 1; // 1 for Tips
        }
    }
}
