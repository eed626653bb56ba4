/*
 * Fetches the list of class groups from the network service on the app's task executor and hands
 * it to ClassListFragment.onClassesLoaded. Before it runs, it turns on the fragment's refresh
 * spinner and hides the empty view. Failures go to showError. When it finishes, it stops the
 * spinner and shows the empty view if the adapter has no rows.
 */
package com.pelmetor.uda.ui.fragment.classes;

import android.view.View;

import java.util.List;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

class ClassListTask extends BackgroundTask {

    final ClassListFragment outer;

    ClassListTask(ClassListFragment outer) {
        this.outer = outer;
    }

    @Override
    protected void onPreExecute() {
        if (outer.refresher != null) {
            outer.refresher.setRefreshing(true);
        }
        outer.emptyView.setVisibility(View.GONE);
    }

    @Override
    protected void onError(Exception ex) {
        outer.showError(ex);
    }

    @Override
    protected void onSuccess(Object data) {
        onClassesReceived((List) data);
    }

    protected void onClassesReceived(List classes) {
        outer.onClassesLoaded(classes);
    }

    @Override
    protected Object doInBackground() throws WrappedException, BizException {
        return fetchClasses();
    }

    @Override
    protected void onFinish() {
        if (outer.refresher != null) {
            outer.refresher.setRefreshing(false);
        }

        // The adapter counts the courses of the selected group. So the empty view also appears
        // when groups arrive but the selected one has no courses.
        if (outer.adapter != null && outer.adapter.getCount() <= 0) {
            if(outer.emptyView != null)
                outer.emptyView.setVisibility(View.VISIBLE);
        }
    }

    protected List fetchClasses() throws WrappedException, BizException {
        return outer.getApp().getNetworkService().listClasses();
    }
}
