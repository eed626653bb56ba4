/*
 * Background task that fetches the DailyPlan for the page's selectedDate from the API service. It
 * passes the result to the fragment's showPlan and sends any error to showError.
 */
package com.pelmetor.uda.ui.fragment.plan;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.study.DailyPlan;

class LoadPlanTask extends BackgroundTask<DailyPlan> {
    final PlanFragment fragment;

    LoadPlanTask(PlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(DailyPlan result) {
        // The pager may have removed the page after its load finished but before this ran.
        if (fragment.getActivity() != null) {
            fragment.showPlan(result);
        }
    }

    @Override
    public void onError(Exception e) {
        fragment.showError(e);
    }

    @Override
    public DailyPlan doInBackground() throws WrappedException, BizException {
        return loadPlan();
    }

    public DailyPlan loadPlan() throws WrappedException, BizException {
        // selectedDate is read on the background thread when the task runs, not when the task is
        // created.
        return fragment.getApp().getApiService().getDailyPlan(fragment.selectedDate);
    }
}
