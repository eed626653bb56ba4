package com.pelmetor.uda.ui.fragment.plan;

import android.content.DialogInterface;

/**
 * When the mode dialog is cancelled, it chooses plan template 0 and tracks the task on the owner.
 */
class CancelLoadListener implements DialogInterface.OnCancelListener {
    final PlanHomeFragment owner;

    CancelLoadListener(final PlanHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.trackFuture(new ChoosePlanTemplateTask(owner, 0).execute(owner.getApp().getTaskExecutor()));
    }

}
