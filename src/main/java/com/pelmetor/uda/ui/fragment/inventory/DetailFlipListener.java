/*
 * Listens to the first half of the detail card flip. When that rotation ends, it posts a
 * DetailFlipRunnable to the content view so the second half starts from the view's message queue.
 */
package com.pelmetor.uda.ui.fragment.inventory;

import android.view.animation.Animation;

final class DetailFlipListener implements Animation.AnimationListener {
     final InventoryDetailFragment fragment;

    DetailFlipListener(InventoryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.contentView.post(
                new DetailFlipRunnable(fragment)
        );
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
