/*
 * Click handler that deletes the tagged event through DeleteEventItemTask with type code 2 and
 * registers the task with the fragment's trackTask.
 */
package com.pelmetor.uda.ui.fragment.plan;

import android.view.View;

class PlanItemPostponeListener implements View.OnClickListener {
    final PlanFragment fragment;
    final EventTag planItem;

    PlanItemPostponeListener(PlanFragment fragment, EventTag planItem) {
        this.fragment = fragment;
        this.planItem = planItem;
    }

    @Override
    public void onClick(View v) {
        fragment.trackTask(new DeleteEventItemTask(fragment, planItem, 2)
                .execute(fragment.getApp().getTaskExecutor()));
    }
}
