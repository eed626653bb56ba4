/*
 * Runs on the application's task executor and tells the API service that one notification's
 * message is read. Errors are ignored, so a failed call has no visible effect.
 */
package com.pelmetor.uda.notice;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

class MarkReadTask extends BackgroundTask {
    final PushNotification owner;
    int notiId;

    public MarkReadTask(PushNotification owner, int notiId) {
        this.owner = owner;
        this.notiId = notiId;
    }

    @Override
    public void onError(Exception error) {
    }

    @Override
    public Object doInBackground() throws WrappedException, BizException {
        return markRead();
    }

    public Void markRead() throws WrappedException, BizException {
        UdaApplication.getInstance().getApiService().markMessageRead(notiId);
        return null;
    }
}
