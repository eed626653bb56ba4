/*
 * Binds lesson rows for the fragment's ListView and tracks the single row that is expanded to show
 * its module grid. setLessons stores the list and expands the current lesson. Row taps reach
 * setExpanded or collapseAll through LessonItemClickListener, and each call rebuilds the checked
 * flags and redraws the list. An expanded row gets a new ModuleAdapter and listeners for module
 * and weak-point taps, while a locked row only opens the tip dialog. The last row never expands.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.course.LessonInfo;
import com.pelmetor.uda.f.course.LessonList;
import com.pelmetor.uda.ui.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class LessonListAdapter extends BaseAdapter {
    /**
     * Sizes the checked list; it is taken from the same list as getCount, so the two agree after
     * setLessons.
     */
    private int lessonCount = 0;
    private List lessons;
    /**
     * One Boolean per lesson, true only for the expanded row; null until the first setExpanded.
     */
    List checked;
    final CourseLessonFragment owner;

    protected LessonListAdapter(CourseLessonFragment owner) {
        this.owner = owner;
    }

    final void collapseAll() {
        setExpanded(-1);
    }

    /**
     * Any position outside 0 to lessonCount-1, such as the -1 from collapseAll, leaves every row
     * collapsed. Example: with 4 lessons, setExpanded(2) gives false, false, true, false.
     */
    void setExpanded(int position) {
        if(checked == null) {
            checked = new ArrayList();
        } else {
            checked.clear();
        }

        for(int i = 0; i < lessonCount; i++) {
            if(position == i) {
                checked.add(true);
            } else {
                checked.add(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A null argument keeps the current rows. When a list is present, the current lesson index is
     * expanded, and setExpanded also triggers the redraw.
     */
    public void setLessons(LessonList objs) {
        if(objs == null) {
            return;
        }
        lessons = objs.getLessonsWithExam();
        lessonCount = lessons == null ? 0 : lessons.size();
        if(lessons != null) {
            setExpanded(objs.getCurrentLessonIndex());
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return lessons == null ? 0 : lessons.size();
    }

    @Override
    public Object getItem(int position) {
        return lessons == null ? null : (LessonInfo) lessons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return lessons == null ? -1 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LessonViewHolder holder;
        // Views are inflated once for each recycled row, and their lookups are cached in a
        // LessonViewHolder stored as the tag.
        if(convertView == null) {
            holder = new LessonViewHolder(this);
            convertView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.course_lesson_list_item, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.lesson_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.lesson_subtitle);
            holder.progressView = (TextView) convertView.findViewById(R.id.lesson_progress);
            holder.summaryView = convertView.findViewById(R.id.course_lesson_summary);
            holder.detailView = convertView.findViewById(R.id.course_lesson_detail);
            holder.moduleGrid = (NoScrollGridView) convertView.findViewById(R.id.course_lesson_modules);

            holder.weakButton = (TextView) convertView.findViewById(R.id.course_lesson_weak);
            holder.gapTop = convertView.findViewById(R.id.gap1);
            holder.gapBottom = convertView.findViewById(R.id.gap2);
            convertView.setTag(holder);
        } else {
            holder = (LessonViewHolder) convertView.getTag();
        }
        LessonInfo obj = (LessonInfo) lessons.get(position);
        if(obj != null) {
            holder.titleView.setText(obj.getTitle());
            holder.subtitleView.setText(obj.getSubtitle());
            // A locked row shows only the lock background, hides the details and both gaps, and
            // sends taps to the tip dialog.
            if(obj.isLocked()) {
                holder.progressView.setBackgroundResource(R.drawable.course_lesson_locked);
                holder.progressView.setText(null);
                holder.summaryView.setOnClickListener(new LockedLessonClickListener(this, obj, position));
                holder.detailView.setVisibility(View.GONE);
                holder.gapTop.setVisibility(View.GONE);
                holder.gapBottom.setVisibility(View.GONE);
            } else {
                holder.gapTop.setVisibility(View.VISIBLE);
                holder.progressView.setBackgroundResource(0);
                // Progress below 100 is shown as text, for example 40 becomes "40%". At 100 or
                // more the text is cleared and a completed icon is drawn on the right.
                if(obj.getProgress() < 100 ) {
                    holder.progressView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.progressView.setText(obj.getProgress() + "%");
                } else {
                    holder.progressView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.course_lesson_completed, 0);
                    holder.progressView.setText(null);
                }
                holder.summaryView.setOnClickListener(new LessonItemClickListener(this, position));
                // Details stay hidden for a collapsed row and always for the last row, even when
                // its flag is true. checked must already hold this position, which setLessons
                // ensures before the redraw.
                if (!(Boolean) checked.get(position) || position == this.getCount() - 1) {
                    holder.detailView.setVisibility(View.GONE);
                    holder.gapTop.setVisibility(View.GONE);
                    holder.gapBottom.setVisibility(View.GONE);
                } else {
                    holder.detailView.setVisibility(View.VISIBLE);
                    holder.gapBottom.setVisibility(View.VISIBLE);
                    // A new ModuleAdapter is made on every bind, so a recycled row view always
                    // shows this lesson's modules.
                    ModuleAdapter adapter = new ModuleAdapter(owner);
                    holder.moduleGrid.setAdapter(adapter);
                    holder.moduleGrid.setOnItemClickListener(new LessonModuleClickListener(this, obj));
                    adapter.setModules(obj.getModules());
                    // The weak-point button, which opens the report for this lesson, is shown only
                    // when the lesson has weak knowledge.
                    if(obj.hasWeakKnowledge()) {
                        holder.gapBottom.setVisibility(View.VISIBLE);
                        holder.weakButton.setVisibility(View.VISIBLE);
                        holder.weakButton.setOnClickListener(new WeakEntryClickListener(this, obj));
                    } else {
                        holder.gapBottom.setVisibility(View.GONE);
                        holder.weakButton.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // A null entry gets blank titles, "0%" and hidden details.
            holder.titleView.setText("");
            holder.subtitleView.setText("");
            holder.progressView.setText("0%");
            holder.detailView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
