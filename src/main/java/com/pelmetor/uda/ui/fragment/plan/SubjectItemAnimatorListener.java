/*
 * Makes the given view visible as soon as its animation starts, so the view can stay hidden until
 * then. The end, cancel and repeat callbacks do nothing, so an animation cancelled after its start
 * leaves the view visible.
 */
package com.pelmetor.uda.ui.fragment.plan;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * Reveals a hidden subject chip when its scale-in animation starts.
 */
class SubjectItemAnimatorListener implements Animator.AnimatorListener {
    final PlanFragment host;
    final View view;

    SubjectItemAnimatorListener(PlanFragment host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {}

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}
}
