/*
 * Caches one topic row's three text views so binding skips repeated view lookups.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.widget.TextView;

class TopicViewHolder {
    TextView timer;
    TextView content;
    TextView commentCount;
    final TopicListAdapter adapter;

    TopicViewHolder(TopicListAdapter adapter) {
        this.adapter = adapter;
    }
}
