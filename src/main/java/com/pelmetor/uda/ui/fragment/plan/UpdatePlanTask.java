/*
 * Saves a new WeekTarget through the API service. If that fails, it reports the error and restores
 * the previous target on the owning PlanHomeFragment. Nothing happens on success.
 */
package com.pelmetor.uda.ui.fragment.plan;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.study.WeekTarget;

import java.lang.ref.WeakReference;

class UpdatePlanTask extends BackgroundTask {
    WeekTarget oldPlan;
    WeekTarget newPlan;
    /**
     * Weak so the pending request does not keep the fragment reachable; it is checked for null
     * once the call fails.
     */
    WeakReference ownerRef;

    UpdatePlanTask(WeekTarget old, WeekTarget newPlan, PlanHomeFragment owner) {
        oldPlan = old;
        this.newPlan = newPlan;
        ownerRef = new WeakReference(owner);
    }

    @Override
    public void onError(Exception error) {
        UdaApplication.getInstance().handleException(error);
        // Only while the fragment is still reachable, its plan is rolled back to oldPlan and the
        // target texts are redrawn.
        if (ownerRef.get() != null) {
            ((PlanHomeFragment) ownerRef.get()).plan.setWeekTarget(oldPlan);
            ((PlanHomeFragment) ownerRef.get()).updateTargetTexts();
        }
    }

    @Override
    public Object doInBackground() throws WrappedException, BizException {
        return updatePlan();
    }

    public Void updatePlan() throws WrappedException, BizException {
        UdaApplication.getInstance().getApiService().editWeeklyTarget(newPlan);
        return null;
    }
}
