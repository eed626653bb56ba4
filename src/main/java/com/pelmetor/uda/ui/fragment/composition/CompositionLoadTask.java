/*
 * Asks the request queue for the item with the owner's kind and uuid and passes the result to
 * showComposition. On failure it hides the owner's loading view, if there is one, and shows the
 * error.
 */
package com.pelmetor.uda.ui.fragment.composition;

import android.view.View;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.search.SearchItem;

/**
 * Loads the composition of a CompositionDetailFragment by its kind and uuid.
 */
class CompositionLoadTask extends BackgroundTask {

    final CompositionDetailFragment owner;

    CompositionLoadTask(CompositionDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onError(Exception e) {
        // loadingView stays null until onCreateView has run.
        if (owner.loadingView != null) {
            owner.loadingView.setVisibility(View.GONE);
        }
        owner.showError(e);
    }

    @Override
    protected void onSuccess(Object result) {
        owner.showComposition((SearchItem) result);
    }

    @Override
    protected Object doInBackground() throws WrappedException, BizException {
        return owner.getApp().getRequestQueue().getQuestion(owner.getKind(), owner.getUuid());
    }
}
