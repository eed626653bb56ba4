/*
 * Page listener that stops the swipe-refresh spinner held by its UcenterRefreshListener once the
 * message adapter reports onCleared.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.pelmetor.uda.component.storage.PageListener;

class RefreshDoneCallback implements PageListener {
    final UcenterRefreshListener parent;

    RefreshDoneCallback(UcenterRefreshListener listener) {
        super();
        this.parent = listener;
    }

    @Override  // com.pelmetor.uda.component.storage.PageListener
    public void onCleared() {
        this.parent.refreshLayout.setRefreshing(false);
    }
}
