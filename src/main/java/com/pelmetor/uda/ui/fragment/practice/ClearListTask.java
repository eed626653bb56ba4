/*
 * Background task that empties the fragment's question store by passing null to replaceQuestions
 * off the main thread; it returns no result.
 */
package com.pelmetor.uda.ui.fragment.practice;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.TimeoutException;

import java.util.List;

class ClearListTask extends BackgroundTask {
    final PracticeResultBaseFragment fragment;


    ClearListTask(PracticeResultBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doInBackground() throws TimeoutException {
        return clearList();
    }

    public Void clearList() throws TimeoutException {
        fragment.getDataStore().replaceQuestions((List) null);
        return null;
    }
}
