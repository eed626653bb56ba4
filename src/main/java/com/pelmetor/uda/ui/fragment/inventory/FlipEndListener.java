/*
 * Listens to the second half of the flip and reaches the detail fragment through the runnable it
 * was built with. It re-enables both tap areas that flipTo disabled, so another flip can start
 * only after the whole animation has finished.
 */
package com.pelmetor.uda.ui.fragment.inventory;

import android.view.animation.Animation;

class FlipEndListener implements Animation.AnimationListener {
    final DetailFlipRunnable runnable;

    FlipEndListener(DetailFlipRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 恢复可用性
        runnable.fragment.leftView.setEnabled(true);
        runnable.fragment.rightView.setEnabled(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
