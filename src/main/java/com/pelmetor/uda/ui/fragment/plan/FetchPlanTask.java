/*
 * Fetches today's StudyPlan from the API service and passes it to PlanHomeFragment.bindPlan;
 * failures go to owner.showError. ChoosePlanTemplateTask starts it after a template is saved. It
 * holds the owner strongly until it ends.
 */
package com.pelmetor.uda.ui.fragment.plan;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.study.StudyPlan;

class FetchPlanTask extends BackgroundTask {
    final PlanHomeFragment owner;

    FetchPlanTask(PlanHomeFragment owner) {
        this.owner = owner;
    }

    public void onPlanFetched(StudyPlan plan) {
        owner.bindPlan(plan);
    }

    @Override
    public void onError(Exception error) {
        owner.showError(error);
    }

    @Override
    public void onSuccess(Object data) {
        // The cast relies on fetchPlan returning a StudyPlan.
        onPlanFetched((StudyPlan) data);
    }

    @Override
    public Object doInBackground() throws WrappedException, BizException {
        return fetchPlan();
    }

    public StudyPlan fetchPlan() throws WrappedException, BizException {
        return owner.getApp().getApiService().getTodayPlan();
    }
}
