/*
 * Swipe-to-refresh handler for the message center. Each pull reloads the mail summary header
 * through a LoadProfileTask that the fragment tracks, and restarts the message adapter.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.support.v4.widget.SwipeRefreshLayout;

import java.util.concurrent.Future;

class UcenterRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MsgCenterFragment fragment;
    final SwipeRefreshLayout refreshLayout;

    UcenterRefreshListener(MsgCenterFragment fragment, SwipeRefreshLayout refreshLayout) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onRefresh() {
        Future future = new LoadProfileTask(fragment).execute(fragment.getApp().getTaskExecutor());
        fragment.trackTask(future);
        // Only the adapter's onCleared stops the spinner; the profile load has no effect on it.
        fragment.msgAdapter.start(new RefreshDoneCallback(this));
    }
}
