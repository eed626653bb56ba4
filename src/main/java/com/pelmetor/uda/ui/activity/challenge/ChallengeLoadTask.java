/*
 * Background task behind ChallengeHomeActivity. It shows the default loading view, fetches the
 * newbie reward from the API service, passes the result to showChallengeFragment and dismisses
 * progress at the end. Errors go to the activity's handleError.
 */
package com.pelmetor.uda.ui.activity.challenge;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.f.rank.RewardInfo;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.ErrorCodeException;
import com.pelmetor.uda.exception.WrappedException;

class ChallengeLoadTask extends BackgroundTask {

    final ChallengeHomeActivity activity;

    ChallengeLoadTask(ChallengeHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.showDefaultLoading();
    }

    protected void onTaskResult(RewardInfo result) {
        activity.showChallengeFragment(result);
    }

    @Override
    protected void onError(Exception e) {
        activity.handleError(e);
        // Error code 1004 also closes the screen; other errors leave it open with no fragment
        // added by this task.
        if (e instanceof ErrorCodeException && ((ErrorCodeException) e).getCode() == 1004) {
            activity.finish();
        }
    }

    @Override
    protected void onSuccess(Object result) {
        // A null result passes through and adds no fragment.
        onTaskResult((RewardInfo) result);
    }

    @Override
    protected Object doInBackground() throws WrappedException, BizException {
        return loadReward();
    }

    @Override
    protected void onFinish() {
        activity.dismissProgress();
    }

    protected RewardInfo loadReward() throws WrappedException, BizException {
        return activity.getApp().getApiService().getNewbieReward();
    }
}
