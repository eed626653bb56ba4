/*
 * Positive button of the course exam exit dialog; it finishes the host activity, which must be an
 * Activity.
 */
package com.pelmetor.uda.component.practice;

import android.app.Activity;
import android.view.View;

class CourseExamExitListener implements View.OnClickListener {

    final CoursePractice owner;

    CourseExamExitListener(CoursePractice owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((Activity) owner.getContext()).finish();
    }
}
