/*
 * Forwards a tap on a practice row to the fragment's startPractice, passing the module that row
 * was bound to.
 */
package com.pelmetor.uda.ui.fragment.section;

import android.view.View;

import com.pelmetor.uda.report.ModuleProgress;

class PracticeClickListener implements View.OnClickListener {
    final LessonListAdapter adapter;
    final ModuleProgress practice;

    PracticeClickListener(LessonListAdapter adapter, ModuleProgress practice) {
        this.adapter = adapter;
        this.practice = practice;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.startPractice(practice);
    }
}
