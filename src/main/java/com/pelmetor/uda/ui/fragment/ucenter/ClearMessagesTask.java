/*
 * Background task that asks the API service to mark mail as read through markUdaMailsRead.
 * doInBackground delegates to clearAll, whose null result carries no data, and the owning
 * MsgCenterFragment supplies the app and its API service.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

class ClearMessagesTask extends BackgroundTask {
    final MsgCenterFragment fragment;

    ClearMessagesTask(MsgCenterFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override  // com.pelmetor.uda.component.async.BackgroundTask
    public Object doInBackground() throws WrappedException, BizException {
        return this.clearAll();
    }

    public Void clearAll() throws WrappedException, BizException {
        this.fragment.getApp().getApiService().markUdaMailsRead();
        return null;
    }
}
