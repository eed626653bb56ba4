/*
 * Click listener that finishes the ProfileFirstEditActivity it holds; that activity uses it as the
 * confirm action of its back-key dialog.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final ProfileFirstEditActivity activity;

    FinishOnClickListener(ProfileFirstEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
