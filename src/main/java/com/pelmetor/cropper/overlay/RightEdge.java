/*
 * Right side of the crop rectangle, placed on cropRect.right. It is grabbed in a vertical band
 * around that line between the corners' touch areas. A drag moves only the right by the horizontal
 * delta, clamped between the left edge plus two corner arms and margin and the nearer of the
 * bounds and image right edges.
 */
package com.pelmetor.cropper.overlay;

import android.graphics.Rect;

import com.pelmetor.cropper.core.CropLayer;

public class RightEdge extends CropEdge{

	public RightEdge(CropLayer layer) {
		super(layer);
	}
	
	public void moveEdge(int xOffset, boolean invalidate) {
        if (xOffset != 0)
            getController().getCropRect().right += xOffset;
        if (invalidate)
            getOwner().invalidate();
    }
	
	@Override
	public void onTouchMove(float dx, float dy) {
        Rect bounds = getLayer().getBounds();
        Rect mappedBounds = getLayer().getImageLayer().getMappedBounds();

        // Proposed new right; dy is ignored. Example: right 900, dx 50 and max 920 trim dx to 20.
        int dxInt = Math.round(getPosition() + dx);

        // Keeps the right side at least two corner arms plus the horizontal margin beyond the left
        // edge.
        int min = getController().getLeftHandle().getPosition() + getEndHandle().getArmLength() + getController().getMarginX() + getEndHandle().getVerticalEdge().getEndHandle().getArmLength();
        int max = Math.min(bounds.right, mappedBounds.right);

        if (dxInt < min)
            dx = min - getPosition();
        if (dxInt > max)
            dx = max - getPosition();
        moveEdge(Math.round(dx), true);
    }

	@Override
	public boolean containsPoint(float x, float y) {
		// A band of handleSize on each side of the right line, excluding the stretches inside the
		// start and end corners' touch radii.
		return x >= getPosition() - getHandleSize()
                && x <= getPosition() + getHandleSize()
                && y >= getStartHandle().getY() + getStartHandle().getTouchRadius()
                && y <= getEndHandle().getY() - getEndHandle().getTouchRadius();
	}

	@Override
	public int getPosition() {
		return getController().getCropRect().right;
	}

}
