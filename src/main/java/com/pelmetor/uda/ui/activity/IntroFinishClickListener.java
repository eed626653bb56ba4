/*
 * Ends the first-use intro when the last page's start button is tapped, by calling finishIntro on
 * the hosting activity.
 */
package com.pelmetor.uda.ui.activity;

import android.view.View;

/**
 * The start button of the intro's last page.
 */
class IntroFinishClickListener implements View.OnClickListener {

    final GuidePageFragment fragment;

    IntroFinishClickListener(GuidePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when the fragment is detached or hosted by another activity.
        if (fragment.getActivity() instanceof IntroductionActivity) {
            ((IntroductionActivity) fragment.getActivity()).finishIntro();
        }
    }
}
