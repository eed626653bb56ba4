/*
 * Page listener for a swipe refresh: when the adapter reports its list cleared, it stops the
 * fragment's refresh spinner.
 */
package com.pelmetor.uda.ui.fragment.comment;

import com.pelmetor.uda.component.storage.PageListener;

class RefreshCallback implements PageListener {
    final CommentRefreshListener refreshListener;

    RefreshCallback(CommentRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void onCleared() {
        refreshListener.fragment.refresher.setRefreshing(false);
    }
}
