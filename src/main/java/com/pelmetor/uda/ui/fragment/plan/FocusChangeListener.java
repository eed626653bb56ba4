/*
 * When the watched view loses focus, hides the keyboard and then saves the target through the
 * host; gaining focus does nothing.
 */
package com.pelmetor.uda.ui.fragment.plan;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
    final PlanHomeFragment host;

    FocusChangeListener(PlanHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if ( !hasFocus ) {
            host.hideKeyboard();
            host.saveTarget();
        }
    }
}
