/*
 * Stops TopicFragment's swipe-refresh spinner when the adapter reports it has cleared, reaching
 * the fragment through the refresh listener that created this callback.
 */
package com.pelmetor.uda.ui.fragment.comment;

import com.pelmetor.uda.component.storage.PageListener;

class RefreshDoneCallback implements PageListener {
    final TopicRefreshListener listener;

    RefreshDoneCallback(TopicRefreshListener refreshListener) {
        this.listener = refreshListener;
    }

    @Override
    public void onCleared() {
        listener.topicFragment.refresher.setRefreshing(false);
    }
}
