/*
 * Start-test button of the exam lesson's tip dialog: it closes the dialog, opens regular practice
 * for the course and marks the list for reload.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.view.View;

class StartTestClickListener implements View.OnClickListener {
    final CourseLessonFragment owner;
    StartTestClickListener(CourseLessonFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismissDialog();
        owner.openPractice(false);
        owner.needsRefresh = true;
    }
}
