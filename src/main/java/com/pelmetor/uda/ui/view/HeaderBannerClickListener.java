/*
 * Forwards a click on one header banner page to BannerController's handleBannerClick, with the
 * adapter and banner item bound when the page was built.
 */
package com.pelmetor.uda.ui.view;

import android.view.View;

import com.pelmetor.uda.course.BannerItem;

class HeaderBannerClickListener implements View.OnClickListener {
    final HeaderBannerAdapter adapter;
    final BannerItem item;

    HeaderBannerClickListener(HeaderBannerAdapter adapter, BannerItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        adapter.host.handleBannerClick(item);
    }
}
