/*
 * Handles the weak-point button in an expanded lesson row by opening the weak report for that
 * lesson.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.view.View;

import com.pelmetor.uda.f.course.LessonInfo;
import com.pelmetor.uda.f.course.ModuleSummary;

class WeakEntryClickListener implements View.OnClickListener {
    final LessonListAdapter adapter;
    final LessonInfo obj;

    WeakEntryClickListener(LessonListAdapter adapter, LessonInfo obj) {
        this.adapter = adapter;
        this.obj = obj;
    }

    @Override
    public void onClick(View v) {
        if(obj != null) {
            // Sets the fragment's module to the lesson's last module. The report opens only when
            // that entry is not null, and lesson is set first because openWeakReport reads it.
            adapter.owner.module = (ModuleSummary) obj.getModules().get(obj.getModules().size() - 1);
            if(adapter.owner.module != null) {
                adapter.owner.lesson = obj;
                adapter.owner.openWeakReport();
            }
        }
    }
}
