/*
 * Bottom-left corner handle, tied to cropRect.left and cropRect.bottom. It draws an L-shaped
 * marker with arms pointing up and right, and supplies the limits CornerHandle.onTouchMove uses to
 * clamp a drag before moveCorner changes those two sides of the shared rectangle.
 */
package com.pelmetor.cropper.overlay;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.pelmetor.cropper.core.CropLayer;

public class BottomLeftCorner extends CornerHandle {

	public BottomLeftCorner(CropLayer owner) {
		super(owner);
	}

	/**
	 * Each arm starts half a stroke past the corner, so the two thick lines overlap into a solid
	 * joint.
	 */
	@Override
	public void draw(Canvas canvas) {
		// vertical line
        canvas.drawLine(getX()
                , getY() + Math.round((float) getStrokeWidth() / 2f)
                , getX()
                , getY() - getArmLength()
                , getPaint());
        // horizontal line
        canvas.drawLine(getX() - Math.round((float)getStrokeWidth() / 2f)
                , getY()
                , getX() + getArmLength()
                , getY()
                , getPaint());
	}

	/**
	 * The left side may not pass the bounds or the image's left edge, whichever lies further
	 * right.
	 */
	@Override
	public int minLeft(Rect bounds, Rect mappedBounds) {
		return Math.max(bounds.left, mappedBounds.left);
	}

	@Override
	public int maxRight(Rect bounds, Rect mappedBounds) {
		return getController().getBottomLeftCorner().getX() 
				- getArmLength() 
				- getController().getMarginX() 
				// leave room for the other corner's arm
				- getController().getBottomLeftCorner().getArmLength();
	}

	@Override
	public int minTop(Rect bounds, Rect mappedBounds) {
		return getController().getBottomRightCorner().getY() 
				+ getController().getBottomRightCorner().getArmLength() 
				+ getController().getMarginY()
				+ getArmLength();
	}

	@Override
	public int maxBottom(Rect bounds, Rect mappedBounds) {
		// The bottom may not pass the bounds or the image's bottom, whichever lies higher.
		return Math.min(bounds.bottom, mappedBounds.bottom);
	}

	@Override
	public void moveCorner(int xOffset, int yOffset, boolean invalidate) {
		Rect cropRect = getController().getCropRect();
		if (xOffset != 0){
			cropRect.left += xOffset;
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
		return getController().getCropRect().left;
	}

	@Override
	public int getY() {
		return getController().getCropRect().bottom;
	}

}
