package com.pelmetor.uda.ui.fragment.plan;

import android.content.DialogInterface;

/**
 * When the mode dialog is cancelled, it runs the delete task with id 0 and tracks it on the owner.
 */
class CancelLoadListener implements DialogInterface.OnCancelListener {
    final PlanHomeFragment owner;

    CancelLoadListener(final PlanHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.trackFuture(new DeleteEventTask(owner, 0).execute(owner.getApp().getTaskExecutor()));
    }

}
