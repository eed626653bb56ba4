/*
 * Caches the views of one lesson row so LessonListAdapter.getView can rebind a recycled row
 * without repeating findViewById lookups; it also keeps its adapter.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.view.View;
import android.widget.TextView;

import com.pelmetor.uda.ui.view.NoScrollGridView;

class LessonViewHolder {
    TextView titleView;
    TextView subtitleView;
    TextView progressView;
    View summaryView;
    View detailView;
    NoScrollGridView moduleGrid;
    TextView weakButton;
    View gapTop;
    View gapBottom;
    final LessonListAdapter owner;

    LessonViewHolder(LessonListAdapter owner) {
        this.owner = owner;
    }
}
