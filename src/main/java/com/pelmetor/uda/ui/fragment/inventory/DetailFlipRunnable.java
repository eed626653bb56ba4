/*
 * Runs the second half of the card flip. It toggles the detail fragment's highlight state, eye
 * icon and span fill, then rotates the content view from nextFromAngle to nextToAngle around the
 * fragment's pivot with a decelerating interpolator.
 */
package com.pelmetor.uda.ui.fragment.inventory;

import android.view.animation.DecelerateInterpolator;

import com.mf070230.be798.R;
import com.pelmetor.uda.ui.FlipAnimation;

final class DetailFlipRunnable implements Runnable {
    final InventoryDetailFragment fragment;

    DetailFlipRunnable(InventoryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Entering highlight sets the state before filling the spans, and leaving it clears the
        // spans before resetting the state.
        if (fragment.highlightState == 0) {
            fragment.highlightState = 1;
            fragment.eyeView.setImageResource(R.drawable.ic_eye_close);
            fragment.setTextHighlight(true);
        } else {
            fragment.setTextHighlight(false);
            fragment.eyeView.setImageResource(R.drawable.ic_eye_open);
            fragment.highlightState = 0;
        }
        FlipAnimation rotation = new FlipAnimation(
                fragment.nextFromAngle, fragment.nextToAngle, fragment.pivotX, fragment.pivotY, 500.0F, false);
        rotation.setDuration(fragment.duration);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new DecelerateInterpolator());
        fragment.contentView.startAnimation(rotation);
        // The end callback of this listener re-enables the left and right tap areas.
        rotation.setAnimationListener(new FlipEndListener(this));
    }

}
