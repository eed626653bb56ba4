/*
 * Fetches one page of a ranking tab in the background, starting at offset 0 and holding up to
 * limit entries. It hands the result, tagged with the tab it was started for, back to
 * RankActivity; errors go to the activity's handleError.
 */
package com.pelmetor.uda.ui.activity.challenge;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.f.rank.RankingData;

/**
 * Loads the first page of one ranking tab.
 */
class RankLoadTask extends BackgroundTask {
    final RankActivity activity;
    final int tab;
    final int limit;

    RankLoadTask(RankActivity activity, int tab, int limit) {
        this.activity = activity;
        this.tab = tab;
        this.limit = limit;
    }

    @Override
    public Object doInBackground() throws WrappedException, BizException {
        return activity.getApp().getApiService().getRanking(tab, 0, limit);
    }

    @Override
    public void onSuccess(Object result) {
        // A result that arrives after the activity has started finishing is dropped.
        if (!activity.isFinishing()) {
            activity.showRanking(tab, (RankingData) result);
        }
    }

    @Override
    public void onError(Exception e) {
        activity.handleError(e);
    }
}
