package com.pelmetor.uda.ui.fragment.adaptive;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.course.step.Step;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.TimeoutException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.storage.QuestionStore;

/**
 * Starts an adaptive run: empties the step store, fetches the first step of the subject and stores
 * it as step 0.
 */
class FirstStepLoadTask extends BackgroundTask {

    final AdaptiveLoadingFragment owner;

    FirstStepLoadTask(AdaptiveLoadingFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onError(Exception e) {
        // An error ends the run: the error is shown, then the activity closes.
        owner.showError(e);
        if (owner.getActivity() != null) {
            owner.getActivity().finish();
        }
    }

    @Override
    protected void onSuccess(Object result) {
        owner.onFirstStepLoaded((Step) result);
    }

    @Override
    protected Object doInBackground() throws WrappedException, BizException, TimeoutException {
        QuestionStore store = owner.getApp().getDataStore();
        // The store is cleared before the fetch. A failed or empty fetch therefore leaves it empty
        // rather than holding an earlier run.
        store.updateItems(null);
        Step step = owner.getApp().getRequestQueue().getAdaptiveStep(owner.subject);
        // Only a real step is stored; kind 0 is the end marker.
        if (step == null || step.getStepKind() == 0) {
            // A null result makes AdaptiveLoadingFragment finish the activity.
            return null;
        }
        store.saveEntry(step);
        return step;
    }
}
