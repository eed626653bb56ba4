/*
 * Forwards a click on one banner page to the host BannerView's handleItemClick, with the adapter
 * and banner item bound when the page was created.
 */
package com.pelmetor.uda.ui.view;

import android.view.View;

import com.pelmetor.uda.course.BannerItem;

class BannerClickListener implements View.OnClickListener {
    final BannerAdapter adapter;
    final BannerItem item;

    BannerClickListener(BannerAdapter adapter, BannerItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        adapter.host.handleItemClick(item);
    }
}
