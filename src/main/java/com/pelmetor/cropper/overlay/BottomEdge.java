/*
 * Bottom side of the crop rectangle, placed on cropRect.bottom. It is grabbed in a horizontal band
 * around that line between the two corners' touch areas. A drag moves only the bottom by the
 * vertical delta, clamped between the top edge plus corner arms and margin and the higher of the
 * bounds bottom and the image bottom.
 */
package com.pelmetor.cropper.overlay;

import android.graphics.Rect;

import com.pelmetor.cropper.core.CropLayer;

public class BottomEdge extends CropEdge{

	public BottomEdge(CropLayer layer) {
		super(layer);
	}

	public void moveEdge(int yOffset, boolean invalidate) {
        if (yOffset != 0)
            getController().getCropRect().bottom += yOffset;
        if (invalidate)
            getOwner().invalidate();
    }

	@Override
	public void onTouchMove(float dx, float dy) {
        Rect bounds = getLayer().getBounds();
        Rect mappedBounds = getLayer().getImageLayer().getMappedBounds();

        // Proposed new bottom; dx is ignored. Example: bottom 800, dy 30 and max 810 trim dy to
        // 10.
        int dxInt = Math.round(getPosition() + dy);

        // Keeps the bottom at least two corner arms plus the vertical margin below the top edge.
        int min = getController().getTopHandle().getPosition() + getEndHandle().getArmLength() + getController().getMarginY() + getEndHandle().getVerticalEdge().getEndHandle().getArmLength();
        int max = Math.min(bounds.bottom, mappedBounds.bottom);

        if (dxInt < min)
            dy = min - getPosition();
        if (dxInt > max)
            dy = max - getPosition();
        
        moveEdge(Math.round(dy), true);
    }

	@Override
	public boolean containsPoint(float x, float y) {
		// A band of handleSize on each side of the bottom line, excluding the stretches inside the
		// end and start corners' touch radii.
		return y >= getPosition() - getHandleSize()
                && y <= getPosition() + getHandleSize()
                && x >= getEndHandle().getX() + getEndHandle().getTouchRadius()
                && x <= getStartHandle().getX() - getStartHandle().getTouchRadius();
	}

	@Override
	public int getPosition() {
		return getController().getCropRect().bottom;
	}

}
