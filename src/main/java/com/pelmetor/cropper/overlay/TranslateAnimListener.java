/*
 * Animates a translation by rebuilding the image matrix and crop rect from the view's saved base,
 * offset by the elapsed share of the delta.
 */
package com.pelmetor.cropper.overlay;

import com.nineoldandroids.animation.ValueAnimator;

public class TranslateAnimListener extends TransformAnimListener {
	final TransformAnimView view;
	private int deltaX;
	private int deltaY;

	public TranslateAnimListener(TransformAnimView view) {
		super(view);
		this.view = view;
	}

	public void setTranslateParams(int dx, int dy) {
		deltaX = dx;
		deltaY = dy;
		view.saveBaseMatrix();
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// Capped at 1 so late frames do not overshoot; deltaX 100 at ratio 0.25 moves 25 pixels.
		float ratio = Math.min(1.0f, (float) animation.getCurrentPlayTime() / (float) animation.getDuration());

		int dx = Math.round(deltaX * ratio);
		int dy = Math.round(deltaY * ratio);

		if ( ratio == 0.0f || (dx == 0 && dy == 0) ) {
			return;
		}

		view.tempMatrix.reset();
		view.tempMatrix.setTranslate(dx, dy);
		view.getImageLayer().getMatrix().set(view.baseMatrix);
		view.getImageLayer().getMatrix().postConcat(view.tempMatrix);

		view.getTouchHandler().getCropRect().set(view.baseRect);
		view.getTouchHandler().transformCrop(view.tempMatrix);

		view.invalidate();
	}
}
