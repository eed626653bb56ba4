/*
 * Confirms leaving an assignment: it first marks the stage as 2, then closes the host activity,
 * which must be an Activity.
 */
package com.pelmetor.uda.component.practice;

import android.app.Activity;
import android.view.View;

class AssignmentExitListener implements View.OnClickListener {

    final AssignmentComponent assignment;

    AssignmentExitListener(AssignmentComponent assignment) {
        this.assignment = assignment;
    }

    @Override
    public void onClick(View v) {
        assignment.stage = 2;
        ((Activity) assignment.getContext()).finish();
    }
}
