/*
 * Background task that sends markMessageRead for one item id through the fragment's API service
 * and passes any exception to the fragment's showError. Its null result carries no data.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

class DeleteMissionTask extends BackgroundTask {
    final MsgCenterFragment fragment;
    int itemId;

    public DeleteMissionTask(MsgCenterFragment fragment, int itemId) {
        super();
        this.fragment = fragment;
        this.itemId = itemId;
    }

    @Override  // com.pelmetor.uda.component.async.BackgroundTask
    public void onError(Exception error) {
        this.fragment.showError(error);
    }

    @Override  // com.pelmetor.uda.component.async.BackgroundTask
    public Object doInBackground() throws WrappedException, BizException {
        return this.deleteItem();
    }

    /**
     * The one server call made here is markMessageRead with the stored id.
     */
    public Void deleteItem() throws WrappedException, BizException {
        this.fragment.getApp().getApiService().markMessageRead(this.itemId);
        return null;
    }
}
