/*
 * Bottom-right corner handle, tied to cropRect.right and cropRect.bottom. It draws an L-shaped
 * marker with arms pointing up and left, and supplies the drag limits that keep the corner inside
 * the bounds and image and away from the opposite corners.
 */
package com.pelmetor.cropper.overlay;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.pelmetor.cropper.core.CropLayer;

public class BottomRightCorner extends CornerHandle{

	public BottomRightCorner(CropLayer owner) {
		super(owner);
	}

	@Override
	public void draw(Canvas canvas) {
		// vertical line
        canvas.drawLine(getX(), getY() + Math.round((float) getStrokeWidth() / 2f), getX(), getY() - getArmLength(), getPaint());
        // horizontal line
        canvas.drawLine(getX() + Math.round((float) getStrokeWidth() / 2f), getY(), getX() - getArmLength(), getY(), getPaint());
	}

	@Override
	public int minLeft(Rect bounds, Rect mappedBounds) {
		// Keeps the right side at least both corner arms plus the horizontal margin right of the
		// top-left corner: top-left x 100, arms 40 and margin 20 give 200.
		return getController().getTopLeftCorner().getX() 
				+ getController().getTopLeftCorner().getArmLength() 
				+ getController().getMarginX()
				+ getArmLength();
	}

	@Override
	public int maxRight(Rect bounds, Rect mappedBounds) {
		// The right side stays inside both the bounds and the image.
		return Math.min(bounds.right, mappedBounds.right);
	}

	@Override
	public int minTop(Rect bounds, Rect mappedBounds) {
		// Keeps the bottom that same arms-plus-margin distance below the top-right corner.
		return getController().getTopRightCorner().getY()
				+ getController().getTopRightCorner().getArmLength()
				+ getController().getMarginY()
				+ getArmLength();
	}

	@Override
	public int maxBottom(Rect bounds, Rect mappedBounds) {
		return Math.min(bounds.bottom, mappedBounds.bottom);
	}

	@Override
	public void moveCorner(int xOffset, int yOffset, boolean invalidate) {
		Rect cropRect = getController().getCropRect();
		if (xOffset != 0){
			cropRect.right += xOffset;
		}
		if (yOffset != 0){
			cropRect.bottom += yOffset;
		}
		if (invalidate){
			getOwner().invalidate();
		}
	}

	@Override
	public int getX() {
		return getController().getCropRect().right;
	}

	@Override
	public int getY() {
		return getController().getCropRect().bottom;
	}

}
