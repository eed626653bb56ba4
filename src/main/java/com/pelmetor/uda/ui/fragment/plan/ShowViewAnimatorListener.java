/*
 * Makes a view visible when its animation starts and, when the animation ends, moves focus to the
 * host's pager if the pager still exists; cancel and repeat are ignored.
 */
package com.pelmetor.uda.ui.fragment.plan;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class ShowViewAnimatorListener implements Animator.AnimatorListener {
    final PlanHomeFragment host;
    final View view;

    ShowViewAnimatorListener(PlanHomeFragment host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if ( host.pager != null ) {
            host.pager.requestFocus();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}
}
