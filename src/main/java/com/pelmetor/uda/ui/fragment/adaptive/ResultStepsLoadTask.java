/*
 * Calls listItems on the app's data store in the background and hands the list to the owner's
 * showSteps, or the exception to showError. The raw List cast means element types are not checked
 * here.
 */
package com.pelmetor.uda.ui.fragment.adaptive;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.TimeoutException;

import java.util.List;

/**
 * Reads the steps of the finished adaptive run from the step store.
 */
class ResultStepsLoadTask extends BackgroundTask {

    final AdaptiveResultFragment owner;

    ResultStepsLoadTask(AdaptiveResultFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onError(Exception e) {
        owner.showError(e);
    }

    @Override
    protected void onSuccess(Object result) {
        owner.showSteps((List) result);
    }

    @Override
    protected Object doInBackground() throws TimeoutException {
        return owner.getApp().getDataStore().listItems();
    }
}
