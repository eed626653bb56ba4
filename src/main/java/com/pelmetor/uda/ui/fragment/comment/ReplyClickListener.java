/*
 * Click handler for a topic's reply control: it asks the adapter's fragment to open a reply for
 * the topic captured at construction.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.view.View;

import com.pelmetor.uda.f.comment.Topic;

class ReplyClickListener implements View.OnClickListener {

    final TopicAdapter adapter;
    final Topic topic;

    ReplyClickListener(TopicAdapter adapter, Topic topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.openReply(topic);
    }

}
