/*
 * Weak-point button of the exam lesson's tip dialog: it closes the dialog, opens practice with
 * is_weak_summary true and marks the list for reload.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.view.View;

class WeakTrainingClickListener implements View.OnClickListener {
    final CourseLessonFragment owner;
    WeakTrainingClickListener(CourseLessonFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismissDialog();
        owner.openPractice(true);
        owner.needsRefresh = true;
    }
}
