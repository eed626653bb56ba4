/*
 * Handles the banner header's close click by removing the clicked view from TopicFragment's list
 * headers and cancelling the banner's pending load.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.view.View;

import com.pelmetor.uda.ui.view.BannerController;
import com.pelmetor.uda.ui.view.OnViewClickListener;

class HeaderCloseListener implements OnViewClickListener {
    final TopicFragment fragment;
    final BannerController header;

    HeaderCloseListener(TopicFragment fragment, BannerController header) {
        this.fragment = fragment;
        this.header = header;
    }

    @Override
    public void onViewClick(View view) {
        fragment.listView.removeHeaderView(view);
        header.cancelLoad();
    }
}
