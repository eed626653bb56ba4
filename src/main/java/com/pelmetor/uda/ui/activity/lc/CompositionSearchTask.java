/*
 * Runs the given SearchQuery through the app's request queue in the background and passes the
 * returned Material list to CompositionSearchActivity.showResults; errors go to the activity's
 * handleError.
 */
package com.pelmetor.uda.ui.activity.lc;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.search.SearchQuery;

import java.util.List;

/**
 * Runs one composition search for the activity's query.
 */
class CompositionSearchTask extends BackgroundTask {
    final CompositionSearchActivity activity;
    final SearchQuery query;

    CompositionSearchTask(CompositionSearchActivity activity, SearchQuery query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public Object doInBackground() throws WrappedException, BizException {
        return activity.getApp().getRequestQueue().searchCompositions(query);
    }

    @Override
    public void onSuccess(Object result) {
        // Results that arrive after the activity has begun finishing are dropped.
        if (!activity.isFinishing()) {
            activity.showResults((List) result);
        }
    }

    @Override
    public void onError(Exception e) {
        activity.handleError(e);
    }
}
