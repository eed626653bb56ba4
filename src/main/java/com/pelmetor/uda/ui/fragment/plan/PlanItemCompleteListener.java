/*
 * Click handler that deletes the tagged event through DeleteEventItemTask with type code 1 and
 * registers the task with the fragment's trackTask.
 */
package com.pelmetor.uda.ui.fragment.plan;

import android.view.View;

class PlanItemCompleteListener implements View.OnClickListener {
    final PlanFragment fragment;
    final EventTag planItem;

    PlanItemCompleteListener(PlanFragment fragment, EventTag planItem) {
        this.fragment = fragment;
        this.planItem = planItem;
    }

    @Override
    public void onClick(View v) {
        fragment.trackTask(new DeleteEventItemTask(fragment, this.planItem, 1)
                .execute(fragment.getApp().getTaskExecutor()));
    }
}
