/*
 * Page listener that stops the swipe-refresh spinner owned by its MsgRefreshListener once the
 * adapter reports onCleared after a refresh.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.pelmetor.uda.component.storage.PageListener;

class MsgRefreshDoneCallback implements PageListener {
    final MsgRefreshListener parent;

    MsgRefreshDoneCallback(MsgRefreshListener listener) {
        super();
        this.parent = listener;
    }

    @Override  // com.pelmetor.uda.component.storage.PageListener
    public void onCleared() {
        this.parent.refreshLayout.setRefreshing(false);
    }
}
