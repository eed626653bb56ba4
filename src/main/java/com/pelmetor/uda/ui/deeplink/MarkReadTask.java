/*
 * Background task that tells the API service a message was read; it returns null because it has no
 * result.
 */
package com.pelmetor.uda.ui.deeplink;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

class MarkReadTask extends BackgroundTask {

    final MessageLink owner;
    int msgId;

    public MarkReadTask(MessageLink owner, int msgId) {
        this.owner = owner;
        this.msgId = msgId;
    }

    @Override
    public Void doInBackground() throws WrappedException, BizException {
        UdaApplication.getInstance().getApiService().markMessageRead(msgId);
        return null;
    }

}
