/*
 * Fetches the wager rules from the API in the background for ChallengeHomeFragment and shows the
 * owner's progress while it runs. A result goes to showWagers, which ignores null, and an error
 * goes to showError. Of the two loads on the home screen, only this one drives the progress
 * display.
 */
package com.pelmetor.uda.ui.fragment.challenge;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.f.rank.LevelRules;

/**
 * Loads the challenge wagers and their rules.
 */
class WagerLoadTask extends BackgroundTask {

    final ChallengeHomeFragment owner;

    WagerLoadTask(ChallengeHomeFragment owner) {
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
        owner.showWagers((LevelRules) result);
    }

    @Override
    protected Object doInBackground() throws WrappedException, BizException {
        return owner.getApp().getApiService().getWagerRules();
    }

    @Override
    protected void onFinish() {
        owner.hideProgress();
    }
}
