/*
 * Fetches the child areas of one parent id from the API service on a background thread and hands
 * the list to AreaSelectFragment's adapter. Errors go to the fragment's showError.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

import java.util.List;

class ChildAreaLoadTask extends BackgroundTask {
    public ChildAreaLoadTask(AreaSelectFragment fragment, final int parentId) {
        this.fragment = fragment;
        this.parentId = parentId;
    }

    @Override
    public void onError(final Exception error) {
        fragment.showError(error);
    }

    @Override
    public void onSuccess(final Object result) {
        deliverAreas((List) result);
    }

    public void deliverAreas(final List result) {
        // The result arrives asynchronously. If the fragment has no adapter at that point, the
        // list is dropped.
        if (fragment.adapter != null) {
            fragment.adapter.setAreas(result);
        }
    }

    @Override
    public Object doInBackground() throws WrappedException, BizException {
        return loadAreas();
    }

    public List loadAreas() throws WrappedException, BizException {
        return fragment.getApp().getApiService().listAreas(parentId);
    }

    private int parentId;
    final AreaSelectFragment fragment;
}
