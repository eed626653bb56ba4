/*
 * Long-press handler for event rows: it reads the row's EventTag and asks the fragment to show the
 * delete dialog.
 */
package com.pelmetor.uda.ui.fragment.plan;

import android.view.View;

class EventLongClickListener implements View.OnLongClickListener {
    final PlanFragment fragment;

    EventLongClickListener(PlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        EventTag tag = (EventTag) v.getTag();
        fragment.showDeleteDialog(tag);
        // Returning true consumes the long press.
        return true;
    }
}
