/*
 * Top side of the crop rectangle, placed on cropRect.top. It is grabbed in a horizontal band
 * around that line between the corners' touch areas. A drag moves only the top by the vertical
 * delta, clamped between the bounds or image top and a point two corner arms plus margin above the
 * bottom edge.
 */
package com.pelmetor.cropper.overlay;

import android.graphics.Rect;

import com.pelmetor.cropper.core.CropLayer;

public class TopEdge extends CropEdge{

	public TopEdge(CropLayer layer) {
		super(layer);
	}

	public void moveEdge(int yOffset, boolean invalidate) {
        if (yOffset != 0)
            getController().getCropRect().top += yOffset;
        if (invalidate)
            getOwner().invalidate();
    }
	
	@Override
	public void onTouchMove(float dx, float dy) {
		Rect bounds = getLayer().getBounds();
        Rect mappedBounds = getLayer().getImageLayer().getMappedBounds();

        // Proposed new top; dx is ignored. Example: top 200, dy -60 and min 150 trim dy to -50.
        int dxInt = Math.round(getPosition() + dy);

        // The top may not pass the bounds or the image's top, whichever lies lower.
        int min = Math.max(bounds.top, mappedBounds.top);
        // Keeps the top at least two corner arms plus the vertical margin above the bottom edge.
        int max = getController().getBottomHandle().getPosition() - getEndHandle().getArmLength() - getController().getMarginY() - getEndHandle().getVerticalEdge().getEndHandle().getArmLength();

        if (dxInt < min)
            dy = min - getPosition();
        if (dxInt > max)
            dy = max - getPosition();
       
        moveEdge(Math.round(dy), true);
	}

	@Override
	public boolean containsPoint(float x, float y) {
		// A band of handleSize on each side of the top line, excluding the stretches inside the
		// start and end corners' touch radii.
		return y >= getPosition() - getHandleSize()
                && y <= getPosition() + getHandleSize()
                && x >= getStartHandle().getX() + getStartHandle().getTouchRadius()
                && x <= getEndHandle().getX() - getEndHandle().getTouchRadius();	
        }

	@Override
	public int getPosition() {
		return getController().getCropRect().top;
	}

}
