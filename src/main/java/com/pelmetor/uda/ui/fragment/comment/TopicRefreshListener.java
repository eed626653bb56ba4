/*
 * Reloads TopicFragment's adapter on a pull-to-refresh, with a callback that turns the spinner off
 * once the adapter reports it has cleared.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.support.v4.widget.SwipeRefreshLayout;

class TopicRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TopicFragment topicFragment;

    TopicRefreshListener(TopicFragment topicFragment) {
        this.topicFragment = topicFragment;
    }

    @Override
    public void onRefresh(){
        // adapter is null until onCreateView, while this listener exists from field init.
        if(topicFragment.adapter != null) topicFragment.adapter.start(new RefreshDoneCallback(this));
    }
}
