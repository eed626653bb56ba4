/*
 * Caches the text views of one assignment row, so AssignmentAdapter can rebind a recycled row
 * without calling findViewById.
 */
package com.pelmetor.uda.ui.fragment.classes;

import android.widget.TextView;

class AssignmentViewHolder {
    final AssignmentAdapter adapter;
    TextView dateView;
    TextView nameView;
    TextView statusView;
    TextView summaryView;
    TextView teacherReadView;

    AssignmentViewHolder(AssignmentAdapter adapter) {
        this.adapter = adapter;
    }
}
