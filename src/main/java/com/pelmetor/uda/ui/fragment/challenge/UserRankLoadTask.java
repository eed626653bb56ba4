/*
 * Fetches ranking tab 3 with two zero arguments and returns only its user part. A null ranking
 * therefore becomes a null user, which showUser ignores. Errors go to the owner's showError.
 * Unlike WagerLoadTask, this load shows no progress.
 */
package com.pelmetor.uda.ui.fragment.challenge;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.f.rank.RankingData;
import com.pelmetor.uda.f.rank.UserRank;

/**
 * Loads the user's own challenge standing (ranking tab 3, the "user" field).
 */
class UserRankLoadTask extends BackgroundTask {

    final ChallengeHomeFragment owner;

    UserRankLoadTask(ChallengeHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onError(Exception e) {
        owner.showError(e);
    }

    @Override
    protected void onSuccess(Object result) {
        owner.showUser((UserRank) result);
    }

    @Override
    protected Object doInBackground() throws WrappedException, BizException {
        RankingData data = owner.getApp().getApiService().getRanking(3, 0, 0);
        return data == null ? null : data.getUser();
    }
}
