/*
 * Positive button of the weak-summary exit dialog; it finishes the host activity without
 * submitting or setting a result.
 */
package com.pelmetor.uda.component.practice;

import android.app.Activity;
import android.view.View;

class CourseWeakExitListener implements View.OnClickListener {

    final CoursePractice owner;

    CourseWeakExitListener(CoursePractice owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((Activity) owner.getContext()).finish();
    }
}
