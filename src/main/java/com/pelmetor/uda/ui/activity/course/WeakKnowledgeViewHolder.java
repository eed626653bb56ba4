/*
 * Caches a weak-knowledge row's title view; the adapter stores it as the row view's tag.
 */
package com.pelmetor.uda.ui.activity.course;

import android.widget.TextView;

/**
 * 薄弱知识点的ViewHolder
 *
 */
class WeakKnowledgeViewHolder {

    final WeakKnowledgeAdapter adapter;
    TextView titleView;

    WeakKnowledgeViewHolder(WeakKnowledgeAdapter adapter) {
        this.adapter = adapter;
    }

}
