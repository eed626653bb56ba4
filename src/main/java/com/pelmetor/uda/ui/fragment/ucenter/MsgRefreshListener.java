/*
 * Swipe-to-refresh handler for the mail detail list. Each pull restarts the fragment's adapter
 * with a callback that turns the spinner off when the adapter reports onCleared.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.support.v4.widget.SwipeRefreshLayout;

class MsgRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MsgDetailFragment fragment;
    /**
     * Kept here so MsgRefreshDoneCallback can reach it through its parent field.
     */
    final SwipeRefreshLayout refreshLayout;

    MsgRefreshListener(MsgDetailFragment fragment, SwipeRefreshLayout refreshLayout) {
        super();
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
    }

    @Override  // android.support.v4.widget.SwipeRefreshLayout$OnRefreshListener
    public void onRefresh() {
        this.fragment.adapter.start(new MsgRefreshDoneCallback(this));
    }
}
