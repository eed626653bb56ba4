/*
 * Background task that fetches level-upgrade data from the API service and, on success, asks the
 * MissionDialogManager to show a ranking update for the stored context.
 */
package com.pelmetor.uda.component.task;

import android.content.Context;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.mission.UserProfile;

class LoadTask extends BackgroundTask {
    final MissionDialogManager owner;

    Context context;

    LoadTask(MissionDialogManager missionDialogManager, Context cxt) {
        owner = missionDialogManager;
        context = cxt;
    }

    protected UserProfile fetch() throws WrappedException, BizException {
        return UdaApplication.getInstance().getApiService().getLevelUpgrade();
    }

    protected void onResult(UserProfile profile) {
        // Nothing is shown when the profile is null or its new level is 0.
        if (profile != null && profile.getNewLevel() != 0) {
            this.owner.showRankingUpdate(this.context, profile);
        }
    }

    @Override
    protected void onSuccess(Object result) {
        // The background result is cast back to UserProfile here, so fetch must return that type
        // or null.
        this.onResult((UserProfile) result);
    }

    @Override
    protected Object doInBackground() throws WrappedException, BizException {
        return this.fetch();
    }

}
