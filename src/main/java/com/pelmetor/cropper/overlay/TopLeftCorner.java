/*
 * Top-left corner handle, tied to cropRect.left and cropRect.top. It draws an L-shaped marker with
 * arms pointing right and down, and supplies the drag limits that keep the corner inside the
 * bounds and image and away from the opposite corners before moveCorner shifts those two sides.
 */
package com.pelmetor.cropper.overlay;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.pelmetor.cropper.core.CropLayer;

public class TopLeftCorner extends CornerHandle {

	public TopLeftCorner(CropLayer owner) {
        super(owner);
    }

	/**
	 * Each arm starts half a stroke past the corner, so the thick lines overlap into a solid
	 * joint.
	 */
	@Override
    public void draw(Canvas canvas) {
        // vertical line
        canvas.drawLine(getX(), getY() - Math.round((float) getStrokeWidth() / 2f), getX(), getY() + getArmLength(), getPaint());
        // horizontal line
        canvas.drawLine(getX() - Math.round((float) getStrokeWidth() / 2f), getY(), getX() + getArmLength(), getY(), getPaint());

    }

    @Override
    public int minLeft(Rect bounds, Rect mappedBounds) {
        // The left side may not pass the bounds or the image's left edge, whichever lies further
        // right.
        return Math.max(bounds.left, mappedBounds.left);
    }

    @Override
    public int maxRight(Rect bounds, Rect mappedBounds) {
        // Keeps the left side at least both corner arms plus the horizontal margin short of the
        // top-right corner: top-right x 500, arms 40 and margin 20 give 400.
        return getController().getTopRightCorner().getX()  - getArmLength() - getController().getMarginX() 
        		- getController().getTopRightCorner().getArmLength();
    }

    @Override
    public int minTop(Rect bounds, Rect mappedBounds) {
        // The top may not pass the bounds or the image's top, whichever lies lower.
        return Math.max(bounds.top, mappedBounds.top);
    }

    @Override
    public int maxBottom(Rect bounds, Rect mappedBounds) {
        return getController().getTopLeftCorner().getY() 
        		- getArmLength() - getController().getMarginY() 
        		- getController().getTopLeftCorner().getArmLength();
    }

    @Override
    public void moveCorner(int xOffset, int yOffset, boolean invalidate) {
    	Rect cropRect = getController().getCropRect();
		if (xOffset != 0){
			cropRect.left += xOffset;
		}
		if (yOffset != 0){
			cropRect.top += yOffset;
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
        return getController().getCropRect().top;
    }
}
