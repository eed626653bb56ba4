/*
 * Holds the child views of one ordinary topic row. TopicAdapter.initViewHolder finds them once and
 * stores the holder as the row's tag so bindView can refill them without lookups.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

    ImageView avatar;
    ImageView avatarFrame;
    ImageView indicator;
    ImageView image;
    View userBox;
    TextView nick;
    ImageView gender;
    TextView timer;
    TextView body;
    TextView comment;
    View reply;

    final TopicAdapter adapter;

    ViewHolder(TopicAdapter adapter) {
        this.adapter = adapter;
    }

}
