/*
 * Routes clicks on the result screen buttons to the fragment by view id: backup closes the
 * activity, share opens the share panel, look_up_analysis opens the review with path "/min", and
 * repeat calls navigateNext. Any other id does nothing.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.view.View;

import com.mf070230.be798.R;

class ResultButtonListener implements View.OnClickListener {

    final PracticeResultBaseFragment fragment;

    ResultButtonListener(PracticeResultBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backup:
                fragment.closeActivity();
                break;
            case R.id.share:
                fragment.onShare();
                break;
            case R.id.look_up_analysis:
                fragment.openReview("/min");
                break;
            case R.id.repeat:
                fragment.navigateNext();
                break;
        }
    }
}
