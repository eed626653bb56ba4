/*
 * Handles taps on an unlocked lesson row: each row before the last toggles its expanded state in
 * the adapter, and the last row opens regular practice.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.view.View;

class LessonItemClickListener implements View.OnClickListener {
    final LessonListAdapter adapter;
    final int position;

    LessonItemClickListener(LessonListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Does nothing until setExpanded has built the checked list. Tapping an expanded row
        // collapses all rows, and tapping a collapsed row expands only that row.
        if(adapter.checked != null) {
            if(position < adapter.getCount() - 1) {
                if (!(Boolean)adapter.checked.get(position)) {
                    adapter.setExpanded(position);
                } else {
                    adapter.collapseAll();
                }
            } else {
                adapter.owner.openPractice(false);
            }
        }
    }
}
