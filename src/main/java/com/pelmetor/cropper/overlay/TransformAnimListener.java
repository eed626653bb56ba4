/*
 * Base for the transform animations: the view stays disabled, with handles shown pressed, from
 * start to end, and is then released and enabled again.
 */
package com.pelmetor.cropper.overlay;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

public abstract class TransformAnimListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
	final TransformAnimView view;

	public TransformAnimListener(TransformAnimView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		view.disable();
		view.getTouchHandler().onPressed();
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		view.getTouchHandler().onReleased();
		view.enable();
	}
}
