package com.pelmetor.uda.ui.activity.al;

import android.view.View;

/**
 * Finishes the adaptive learning activity when the exit dialog's positive button is clicked.
 */
class AdaptiveExitListener implements View.OnClickListener {

    final AdaptiveLearningActivity activity;

    AdaptiveExitListener(AdaptiveLearningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
