/*
 * Handles taps on a locked lesson row: it sets the fragment's lesson and opens the tip dialog,
 * marked as the exam lesson when the row is the adapter's last.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.view.View;

import com.pelmetor.uda.f.course.LessonInfo;

class LockedLessonClickListener implements View.OnClickListener {
    final LessonListAdapter adapter;
    final LessonInfo obj;
    final int position;

    LockedLessonClickListener(LessonListAdapter adapter, LessonInfo obj, int pos) {
        this.adapter = adapter;
        this.obj = obj;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        adapter.owner.lesson = obj;
        adapter.owner.showLessonTipDialog(position == adapter.getCount() - 1);
    }
}
