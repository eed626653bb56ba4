/*
 * Click listener that finishes the TeX viewer it holds, so tapping the formula closes that screen.
 */
package com.pelmetor.richtext.mess;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final TeXViewerActivity activity;

    CloseClickListener(TeXViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
