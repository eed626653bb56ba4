/*
 * Animates a uniform scale about a pivot by rebuilding the image matrix and crop rect from the
 * view's saved base on each frame, then lets the view reposition when done.
 */
package com.pelmetor.cropper.overlay;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

public class ScaleAnimListener extends TransformAnimListener {

	private float scale;
	private int pivotX;
	private int pivotY;
	final TransformAnimView view;

	public ScaleAnimListener(TransformAnimView view) {
		super(view);
		this.view = view;
	}

	public void setScaleParams(float scale, int pivotX, int pivotY) {
		this.scale = scale;

		this.pivotX = pivotX;
		this.pivotY = pivotY;

		view.saveBaseMatrix();
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		// Runs after super re-enables the view, since resetPosition returns early while the view
		// is disabled.
		view.resetPosition();

	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float ratio = (float) animation.getCurrentPlayTime() / (float) animation.getDuration();
		// Interpolates from 1 to the target, e.g. target 2 at ratio 0.5 gives 1.5; the checks
		// below stop overshoot past the target in either direction.
		float scale = (this.scale - 1.0f) * ratio + 1.0f;

		if (scale < 1.0f && scale < this.scale) {
			scale = this.scale;
		}
		if (scale > 1.0f && scale > this.scale) {
			scale = this.scale;
		}

		if (scale == 1.0f) {
			return;
		}

		view.tempMatrix.reset();
		view.tempMatrix.setScale(scale, scale, pivotX, pivotY);

		view.getImageLayer().getMatrix().set(view.baseMatrix);
		view.getImageLayer().getMatrix().postConcat(view.tempMatrix);

		view.getTouchHandler().getCropRect().set(view.baseRect);
		view.getTouchHandler().transformCrop(view.tempMatrix);

		view.invalidate();
	}
}
