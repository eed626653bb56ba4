/*
 * Click handler that deletes the tagged event through DeleteEventItemTask with type code 1 and
 * registers the task with the fragment's trackTask.
 */
package com.pelmetor.uda.ui.fragment.plan;

import android.view.View;

class PlanItemSkipListener implements View.OnClickListener {
    final PlanFragment fragment;
    final EventTag planItem;

    PlanItemSkipListener(PlanFragment fragment, EventTag planItem) {
        this.fragment = fragment;
        this.planItem = planItem;
    }

    @Override
    public void onClick(View v) {
        fragment.trackTask(new DeleteEventItemTask(fragment, planItem, 1)
                .execute(fragment.getApp().getTaskExecutor()));
    }
}
