/*
 * Loads the inventory progress for the fragment's abstractId through the API service on the
 * background task machinery and hands the CardDeck back to the fragment. Results are shown only
 * while the fragment is still attached, errors are passed to the fragment's showError, and
 * onFinish hides the loading view.
 */
package com.pelmetor.uda.ui.fragment.inventory;

import android.view.View;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.f.mastery.CardDeck;

class InventoryLoadTask extends BackgroundTask {
    InventoryProFragment fragment;

    InventoryLoadTask(InventoryProFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground() throws WrappedException, BizException {
        return loadInventory();
    }

    @Override
    protected void onSuccess(Object result) {
        onInventoryLoaded((CardDeck) result);
    }

    protected void onInventoryLoaded(CardDeck result) {
        // Skips the update when the activity is gone or the fragment is being removed or detached,
        // since showInventory touches views and resources.
        if (null != this.fragment.getActivity() && !this.fragment.isRemoving() && !this.fragment.isDetached()) {
            this.fragment.showInventory(result);
        }
    };

    protected CardDeck loadInventory() throws WrappedException, BizException {
        return this.fragment.getApp().getApiService().getInventoryProgress(this.fragment.abstractId);
    }

    @Override
    protected void onError(Exception ex) {
        super.onError(ex);
        this.fragment.showError(ex);
    }

    @Override
    protected void onFinish() {
        if (null != this.fragment.loadingView) {
            this.fragment.loadingView.setVisibility(View.GONE);
        }
    }
}
