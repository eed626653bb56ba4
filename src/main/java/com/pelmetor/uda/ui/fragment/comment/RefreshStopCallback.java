/*
 * Stops TopicFragment's refresh spinner when the adapter reports it has cleared, after a group
 * change has turned the spinner on.
 */
package com.pelmetor.uda.ui.fragment.comment;

import com.pelmetor.uda.component.storage.PageListener;

class RefreshStopCallback implements PageListener{
    final TopicFragment fragment;

    RefreshStopCallback(TopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCleared() {
        fragment.refresher.setRefreshing(false);
    }
}
