/*
 * Handles swipe refresh: with no adapter yet it only stops the spinner, otherwise it restarts the
 * adapter with a callback that stops the spinner once the list is cleared.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.support.v4.widget.SwipeRefreshLayout;

class CommentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CommentFragment fragment;

    CommentRefreshListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.adapter == null) {
            fragment.refresher.setRefreshing(false);
        } else {
            fragment.adapter.start(new RefreshCallback(this));
        }
    }
}
