/*
 * Click listener that finishes the practice activity it was built with, whatever view is clicked,
 * closing that screen.
 */
package com.pelmetor.uda.ui.activity.course;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final CoursePracticeActivity activity;

    BackClickListener(CoursePracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
