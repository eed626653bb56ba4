/*
 * Animates a rotation about a pivot by rebuilding the image matrix and crop rect from the view's
 * saved base on each frame. It then records the new rotation once the animation ends.
 */
package com.pelmetor.cropper.overlay;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

public class RotateAnimListener extends TransformAnimListener {
	private int degrees;
	private int pivotX;
	private int pivotY;
	final TransformAnimView view;

	public RotateAnimListener(TransformAnimView view) {
		super(view);
		this.view = view;
	}

	public void setRotateParams(int degrees, int pivotX, int pivotY) {
		this.degrees = degrees % 360;
		this.pivotX = pivotX;
		this.pivotY = pivotY;

		view.saveBaseMatrix();
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Rotation is recorded first so later size queries see it; super then re-enables the view,
		// which alignCenter needs because it returns early while disabled.
		view.getImageLayer().setRotation(view.getImageLayer().getRotation() + degrees);
		super.onAnimationEnd(animation);
		view.alignCenter();
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float ratio = (float) animation.getCurrentPlayTime() / (float) animation.getDuration();
		// The elapsed share of the duration times the target, capped at the target; e.g. 90
		// degrees at ratio 0.5 gives 45.
		int deg = Math.round(ratio * degrees);

		if (Math.abs(deg) > Math.abs(degrees)) {
			deg = degrees;
		}

		if (deg == 0) {
			return;
		}

		view.tempMatrix.reset();
		view.tempMatrix.setRotate(deg, pivotX, pivotY);

		view.getImageLayer().getMatrix().set(view.baseMatrix);
		view.getImageLayer().getMatrix().postConcat(view.tempMatrix);

		view.getTouchHandler().getCropRect().set(view.baseRect);
		view.getTouchHandler().transformCrop(view.tempMatrix);

		view.invalidate();
	}
}
