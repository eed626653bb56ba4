/*
 * Positive button of the challenge exit dialog: it records a challenge-end stats event with value
 * 1, then finishes the host activity without submitting.
 */
package com.pelmetor.uda.component.practice;

import android.app.Activity;
import android.view.View;

import com.pelmetor.uda.UdaApplication;

class ChallengeExitListener implements View.OnClickListener {

    final ChallengePractice owner;

    ChallengeExitListener(ChallengePractice owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        UdaApplication.getInstance().getStatsManager().trackChallengeEnd(owner.getContext(), 1);
        ((Activity) owner.getContext()).finish();
    }
}
