/*
 * Exchanges two views across one animation. showView becomes visible at the start so it can
 * animate in, and hideView is set to GONE only at the end, so it stays on screen while it animates
 * out.
 */
package com.pelmetor.uda.ui.fragment.plan;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class SwapViewAnimatorListener implements Animator.AnimatorListener {
    final PlanHomeFragment host;
    final View showView, hideView;

    SwapViewAnimatorListener(PlanHomeFragment host, View showView, View hideView) {
        this.host = host;
        this.showView = showView;
        this.hideView = hideView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        showView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        hideView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}
}
