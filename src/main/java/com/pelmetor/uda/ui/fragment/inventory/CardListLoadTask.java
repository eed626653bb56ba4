/*
 * Fetches the flash cards for one abstract id in the given mode through the app's API service and
 * hands the list to the list fragment. Before running it shows the fragment's progress. On error
 * it shows the error, on success it stores the list through setItems, and on finish it hides the
 * progress.
 */
package com.pelmetor.uda.ui.fragment.inventory;

import java.util.List;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

class CardListLoadTask extends BackgroundTask {
     final InventoryListFragment fragment;
    private int abstractId;
    private int mode;

    public CardListLoadTask(InventoryListFragment fragment, int abstractId, int mode) {
        this.fragment = fragment;
        this.mode = mode;
        this.abstractId = abstractId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.showProgress();
    }

    @Override
    protected void onError(Exception error) {
        super.onError(error);
        fragment.showError(error);
    }

    @Override
    protected void onSuccess(Object result) {
        // The background result is cast to a raw List before it is handed on.
        onListLoaded((List) result);
    }

    protected void onListLoaded(List result) {
        // The base onSuccess is called here rather than in onSuccess, before the fragment is
        // updated.
        super.onSuccess(result);
        fragment.setItems(result);
    }

    @Override
    protected Object doInBackground() throws WrappedException, BizException {
        return fetchCards();
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        fragment.hideProgress();
    }

    /**
     * Runs on the worker thread, and WrappedException and BizException are declared so the base
     * task can handle them.
     */
    protected List fetchCards() throws WrappedException, BizException {
        return fragment.getApp().getApiService().listInventoryCards(abstractId, mode);
    }
}
