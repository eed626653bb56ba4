/*
 * Turns rotateBy, alignCenter and resetPosition into 300 ms animations, creating one animator and
 * listener per kind on first use and reusing them after that. Each start snapshots the crop rect
 * and image matrix into baseRect and baseMatrix, which the listeners read on every frame together
 * with tempMatrix. Animations disable the view, so these calls return early until the animation
 * ends. A finished rotation calls alignCenter, which scales if needed, and a finished scale calls
 * resetPosition, which translates.
 */
package com.pelmetor.cropper.overlay;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.pelmetor.cropper.core.CropController;

public class TransformAnimView extends CropController {
	private Animator currentAnimator;
	private Animator scaleAnimator;
	private ScaleAnimListener scaleListener;

	private Animator translateAnimator;
	private TranslateAnimListener translateListener;

	private Animator rotateAnimator;
	private RotateAnimListener rotateListener;

	Matrix baseMatrix = new Matrix();
	Rect baseRect = new Rect();
	Matrix tempMatrix = new Matrix();

	protected Animator createScaleAnimator(float scale, int centerX, int centerY) {
		if (scaleAnimator == null) {
			// ofInt(0) only supplies timing; listeners derive progress from play time over
			// duration.
			scaleAnimator = ValueAnimator.ofInt(0).setDuration(300);
			scaleListener = new ScaleAnimListener(this);
			scaleAnimator.addListener(scaleListener);
			((ValueAnimator) scaleAnimator).addUpdateListener(scaleListener);
		}

		scaleListener.setScaleParams(scale, centerX, centerY);
		return scaleAnimator;
	}

	protected Animator createTranslateAnimator(int dx, int dy) {
		if (translateAnimator == null) {
			translateAnimator = ValueAnimator.ofInt(0).setDuration(300);
			translateListener = new TranslateAnimListener(this);
			translateAnimator.addListener(translateListener);
			((ValueAnimator) translateAnimator).addUpdateListener(translateListener);
		}

		translateListener.setTranslateParams(dx, dy);
		return translateAnimator;
	}

	protected Animator createRotateAnimator(int degrees, int pivotX, int pivotY) {
		if ( rotateAnimator == null ) {
			rotateAnimator = ValueAnimator.ofInt(0).setDuration(300);
			rotateListener = new RotateAnimListener(this);
			rotateAnimator.addListener(rotateListener);
			((ValueAnimator) rotateAnimator).addUpdateListener(rotateListener);
		}

		if ( rotateListener == null ) {
			rotateListener = new RotateAnimListener(this);
		}

		rotateListener.setRotateParams(degrees, pivotX, pivotY);
		return rotateAnimator;
	}

	@Override
	protected void rotateBy(int degrees) {
		if (!isEnabled()) {
			return;
		}

		// Multiples of 360 reduce to 0 and start nothing; the pivot is the centre of the bounds.
		degrees %= 360;
		if ( degrees != 0 ) {
			Rect rect = getBounds();
			currentAnimator = createRotateAnimator(degrees, rect.centerX(), rect.centerY());
			currentAnimator.start();
		}
	}

	@Override
	public void alignCenter() {
		if (!isEnabled()) {
			return;
		}

		transform.reset();
		computeScale();
		// A scale within 1% of 1 is not animated and goes straight to repositioning.
		if (transform.scale > 1.01f || transform.scale < 0.99f) {
			Rect rect = getTouchHandler().getCropRect();
			currentAnimator = createScaleAnimator(transform.scale, rect.centerX(), rect.centerY());
			currentAnimator.start();
		} else {
			resetPosition();
		}
	}


	@Override
	public void resetPosition() {
		if (!isEnabled()) {
			return;
		}

		transform.reset();
		computeOffset();
		// Nothing starts when the computed offset is zero.
		if (transform.dx != 0 || transform.dy != 0) {
			currentAnimator = createTranslateAnimator(transform.dx, transform.dy);
			currentAnimator.start();
		}
	}

	/**
	 * Must run before each animation starts, since every frame rebuilds from this snapshot rather
	 * than adding to the last frame.
	 */
	protected void saveBaseMatrix() {
		baseRect.set(getTouchHandler().getCropRect());
		baseMatrix.set(getImageLayer().getMatrix());
	}
}
