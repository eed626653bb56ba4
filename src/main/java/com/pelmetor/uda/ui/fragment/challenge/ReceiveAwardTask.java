/*
 * Calls receiveNewbieReward in the background, showing the owner's progress in onPreExecute and
 * hiding it in onFinish. On success it tells the owner to move on, and on failure it passes the
 * error to showError. onSuccess does not use the returned value.
 */
package com.pelmetor.uda.ui.fragment.challenge;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

/**
 * Receives the newbie award of the challenge.
 */
class ReceiveAwardTask extends BackgroundTask {

    final NewbieAwardFragment owner;

    ReceiveAwardTask(NewbieAwardFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onPreExecute() {
        owner.showProgress();
    }

    @Override
    protected void onError(Exception e) {
        owner.showError(e);
    }

    @Override
    protected void onSuccess(Object result) {
        owner.onAwardReceived();
    }

    @Override
    protected Object doInBackground() throws WrappedException, BizException {
        return owner.getApp().getApiService().receiveNewbieReward();
    }

    @Override
    protected void onFinish() {
        owner.hideProgress();
    }
}
