/*
 * Click listener that finishes its practice activity on any click, doing the same as the back
 * listener.
 */
package com.pelmetor.uda.ui.activity.course;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final CoursePracticeActivity activity;

    CloseClickListener(CoursePracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
