/*
 * Fetches all inventory entries for the home fragment through the app's API service, showing the
 * fragment's loading view while it runs. Results go to the fragment's setItems and errors to
 * showError. On finish the loading view is hidden and the empty view is attached.
 */
package com.pelmetor.uda.ui.fragment.inventory;

import android.view.View;

import java.util.List;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

class HomeLoadTask extends BackgroundTask {
     final InventoryHomeFragment fragment;

    HomeLoadTask(InventoryHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        // The view is guarded because the field is assigned only in onCreateView.
        if (fragment.loadingView != null) {
            fragment.loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onError(Exception error) {
        super.onError(error);
        fragment.showError(error);
    }

    @Override
    protected void onSuccess(Object result) {
        onListLoaded((List) result);
    }

    protected void onListLoaded(List result) {
        super.onSuccess(result);
        fragment.setItems(result);
    }

    @Override
    protected Object doInBackground() throws WrappedException, BizException {
        return fetchItems();
    }

    @Override
    protected void onFinish() {
        // 先隐藏加载动画
        if (fragment.loadingView != null) {
            fragment.loadingView.setVisibility(View.GONE);
        }
        // The empty view is attached only after a load ends, which keeps it hidden while the list
        // is still loading.
        fragment.listView.setEmptyView(fragment.emptyView);
    }

    protected List fetchItems() throws WrappedException, BizException {
        return fragment.getApp().getApiService().listInventories();
    }
}
