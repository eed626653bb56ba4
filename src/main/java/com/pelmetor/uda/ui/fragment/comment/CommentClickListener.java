/*
 * Click handler for a topic's answer count: on click it asks the adapter's fragment to open the
 * comments of the topic captured at construction.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.view.View;

import com.pelmetor.uda.f.comment.Topic;

class CommentClickListener implements View.OnClickListener {

    final TopicAdapter adapter;
    final Topic topic;

    CommentClickListener(TopicAdapter adapter, Topic topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.openComments(topic);
    }

}
