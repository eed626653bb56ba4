/*
 * Left side of the crop rectangle, placed on cropRect.left. It is grabbed in a vertical band
 * around that line between the corners' touch areas. A drag moves only the left by the horizontal
 * delta, clamped between the bounds or image left edge and a point two corner arms plus margin
 * short of the right edge.
 */
package com.pelmetor.cropper.overlay;

import android.graphics.Rect;

import com.pelmetor.cropper.core.CropLayer;

public class LeftEdge extends CropEdge{

	public LeftEdge(CropLayer layer) {
		super(layer);
	}

	public void moveEdge(int xOffset, boolean invalidate) {
        if (xOffset != 0)
            getController().getCropRect().left += xOffset;
        if (invalidate)
            getOwner().invalidate();
    }
	
	@Override
	public void onTouchMove(float dx, float dy) {
        Rect bounds = getLayer().getBounds();
        Rect mappedBounds = getLayer().getImageLayer().getMappedBounds();

        // Proposed new left; dy is ignored. Example: left 120, dx -40 and min 100 trim dx to -20.
        int dxInt = Math.round(getPosition() + dx);

        // The left side may not pass the bounds or the image's left edge, whichever lies further
        // right.
        int min = Math.max(bounds.left, mappedBounds.left);
        // Keeps the left side at least two corner arms plus the horizontal margin short of the
        // right edge.
        int max = getController().getRightHandle().getPosition() - getEndHandle().getArmLength() - getController().getMarginX() - getEndHandle().getVerticalEdge().getEndHandle().getArmLength();

        if (dxInt < min)
            dx = min - getPosition();
        if (dxInt > max)
            dx = max - getPosition();
        
        moveEdge(Math.round(dx), true);
    }

	@Override
	public boolean containsPoint(float x, float y) {
		// A band of handleSize on each side of the left line, limited vertically to the stretch
		// between the corner touch areas.
		return x >= getPosition() - getHandleSize()
                && x <= getPosition() + getHandleSize()
                && y >= getEndHandle().getY() + getEndHandle().getTouchRadius()
                && y <= getStartHandle().getY() - getEndHandle().getTouchRadius();
	}

	@Override
	public int getPosition() {
		return getController().getCropRect().left;
	}

}
