/*
 * Loads every entry from the app's data store off the main thread. On success it attaches the list
 * to the fragment's current result as its sections, then rebinds the result view.
 */
package com.pelmetor.uda.ui.fragment.practice;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.TimeoutException;

import java.util.List;

public class ListLoadTask extends BackgroundTask {
    final PracticeResultBaseFragment fragment;


    public ListLoadTask(PracticeResultBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        applyList((List) result);
    }


    public void applyList(List result) {
        // A null list or a missing result leaves the sections as they were. bindResult still runs,
        // so the view shows the current result, even when that result is null.
        if (result != null && fragment.result != null) {
            fragment.result.setSections(result);
        }
        fragment.bindResult(fragment.result);
    }

    @Override
    public Object doInBackground() throws TimeoutException {
        return fetchList();
    }


    public List fetchList() throws TimeoutException {
        return fragment.getApp().getDataStore().listAllEntries();
    }
}
