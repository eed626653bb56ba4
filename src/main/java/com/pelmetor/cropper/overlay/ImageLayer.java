/*
 * Holds the image drawable and the matrix that maps its intrinsic pixels into view pixels, and
 * draws by concatenating that matrix onto the canvas. Scale and translate calls post-multiply the
 * matrix, while the animation listeners overwrite it through getMatrix. Rotation is kept alongside
 * as an int of degrees, so getImageWidth and getImageHeight can swap the intrinsic sides for
 * quarter turns. getMappedBounds reports where the image lands on screen.
 */
package com.pelmetor.cropper.overlay;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.pelmetor.cropper.core.CropFrame;

public class ImageLayer extends CropFrame {
	private Drawable drawable;
	private Matrix matrix = new Matrix();
	private float scaleFactor;
	/**
	 * getMappedBounds returns this very instance, so each call overwrites what earlier callers
	 * hold; mappedBounds is its float scratch.
	 */
	private Rect bounds = new Rect();
	private RectF mappedBounds = new RectF();
	private int rotation = 0;


	public ImageLayer(com.pelmetor.cropper.core.CropLayer layer) {
		super(layer);
		this.loadDrawable();
	}

	public void setScaleFactor(float scaleFactor) {
		this.scaleFactor = scaleFactor;
	}

	public void scaleMatrix(float scale, float centerX, float centerY, boolean redraw) {
		// Zero or negative scales are skipped, but redraw still invalidates.
		if ( scale > 0 ) {
			matrix.postScale(scale, scale, centerX, centerY);
		}
		if ( redraw ) {
			getOwner().invalidate();
		}
	}

	public void translateMatrix(float dx, float dy, boolean redraw) {
		if (dx != 0 || dy != 0) {
			matrix.postTranslate(dx, dy);
		}
		if ( redraw ) {
			getOwner().invalidate();
		}
	}

	public void scaleMatrixUniform(float scale, boolean redraw) {
		scaleMatrix(scale, 0, 0, redraw);
	}

	@Override
	public void draw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if ( drawable != null ) {
			canvas.save();
			canvas.concat(matrix);
			drawable.draw(canvas);
			canvas.restore();
		}
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
		if ( this.drawable != null ) {
			// Bounds at the origin with intrinsic size keep drawing in image pixels and leave all
			// placement to the matrix.
			this.drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			if ( this.drawable instanceof BitmapDrawable) {
				BitmapDrawable bd = (BitmapDrawable) this.drawable;
				if ( bd.getGravity() != 0 ) {
					bd.setGravity(0);
				}
			}
		}
	}

	public void setRotation(int rotation) {
		// Java's % keeps the sign, so 450 becomes 90 and -450 becomes -90; values stay strictly
		// between -360 and 360.
		this.rotation = rotation % 360;
	}

	protected void loadDrawable() {
		setScaleFactor(getLayer().getOptions().getCornerHitScale());
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public Matrix getMatrix() {
		return matrix;
	}

	public Rect getMappedBounds() {
		bounds.setEmpty();
		Drawable drawable = getDrawable();
		if ( drawable != null ) {
			int width = drawable.getIntrinsicWidth();
			int height = drawable.getIntrinsicHeight();
			if ( width > 0 && height > 0 ) {
				mappedBounds.set(0, 0, width, height);
				matrix.mapRect(mappedBounds);
				bounds.set(Math.round(mappedBounds.left), Math.round(mappedBounds.top),
					Math.round(mappedBounds.right), Math.round(mappedBounds.bottom));
			}
		}
		return bounds;
	}

	public int getRotation() {
		return rotation;
	}

	public void resetToFit() {
		setRotation(0);
		matrix.reset();
		// After the reset, the mapped width equals the intrinsic width, so the ratio is 1 and the
		// scale is just the fit scale; a fit scale of 0 is ignored by scaleMatrix.
		scaleMatrixUniform(getFitScale() / getFitWidthRatio(), false);
	}

	public float getFitWidthRatio() {
		// Screen pixels per image pixel along the image's current width; e.g. a mapped width of
		// 400 for an 800-pixel width gives 0.5.
		return getMappedBounds().width() / (float)getImageWidth();
	}

	public float getScaleFactor() {
		return scaleFactor;
	}

	public float getFitScale() {
		float fitScale = 0;
		Rect bsRect = getLayer().getBounds();
		if ( !bsRect.isEmpty() ) {
			int imageWidth = getImageWidth();
			int imageHeight = getImageHeight();
			if ( imageWidth > 0 && imageHeight > 0 ) {
				// The smaller ratio fits both sides: an 800x600 image in 400x400 bounds gives
				// min(0.5, 0.667) = 0.5.
				fitScale = Math.min(bsRect.width() / (float)imageWidth, bsRect.height() / (float)imageHeight);
			}
		}
		return fitScale;
	}

	public int getImageWidth() {
		int result = 0;

		Drawable drawable = getDrawable();
		if ( drawable != null ) {
			// Quarter turns swap the sides; a rotation outside the listed cases gives 0.
			switch ( rotation ) {
				case 270:
				case 90:
				case -90:
				case -270:
					result = drawable.getIntrinsicHeight();
					break;
				case 0:
				case 180:
				case -180:
					result = drawable.getIntrinsicWidth();
					break;

			}
		}

		return result;
	}

	public int getImageHeight() {
		int result = 0;
		Drawable drawable = getDrawable();
		if ( drawable != null ) {
			switch ( rotation ) {
				case 270:
				case 90:
				case -90:
				case -270:
					result = drawable.getIntrinsicWidth();
					break;
				case 0:
				case 180:
				case -180:
					result = drawable.getIntrinsicHeight();
					break;

			}
		}

		return result;
	}
}
