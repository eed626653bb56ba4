/*
 * Background task that deletes one message on the server by id through the fragment's API service.
 * Any exception goes to the fragment's showError, and the null result carries no data.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

class DeleteMessageTask extends BackgroundTask {
    final MsgCenterFragment fragment;
    /**
     * Set only by the constructor and passed unchanged to deleteMessage.
     */
    int itemId;

    public DeleteMessageTask(MsgCenterFragment fragment, int itemId) {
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
        return this.deleteRemote();
    }

    public Void deleteRemote() throws WrappedException, BizException {
        this.fragment.getApp().getApiService().deleteMessage(this.itemId);
        return null;
    }
}
