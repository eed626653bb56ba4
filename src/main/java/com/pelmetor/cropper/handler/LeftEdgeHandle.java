/*
 * Corner handle over BottomRightCorner that moves its corner along the diagonal where the x and y
 * shifts are equal. The shift is clamped by the owner's bounds and the image layer's mapped
 * bounds, and the handle has an L-shaped hit area.
 */
package com.pelmetor.cropper.handler;

import android.graphics.Rect;

import com.pelmetor.cropper.core.CropLayer;
import com.pelmetor.cropper.overlay.BottomRightCorner;

public class LeftEdgeHandle extends BottomRightCorner {

	public LeftEdgeHandle(CropLayer owner) {
		super(owner);
	}

    @Override
    public void onTouchMove(float touchX, float touchY){
        float offsetX = touchX;
        float offsetY = touchY;

        Rect mappedBounds = getLayer().getImageLayer().getMappedBounds();
        Rect bounds = getOwner().getBounds();

        final float minX = offsetX;
        final float minY = offsetY;

        float offset;

        // The larger magnitude wins, with x taking ties: touch (-3, 8) gives offset 8 and the call
        // is moveCorner(8, 8).
        if (Math.abs(minX) < Math.abs(minY)) {
            offset = minY;
        }else{
            offset = minX;
        }

        final int minLeft = minLeft(bounds, mappedBounds) - getX();
        final int maxRight = maxRight(bounds, mappedBounds) - getX();
        final int minTop = minTop(bounds, mappedBounds) - getY();
        final int maxBottom = maxBottom(bounds, mappedBounds) - getY();

        // Both axes clamp the same value, and the vertical pair runs last, so it wins if the two
        // ranges conflict.
        if (offset < minLeft) offset = minLeft;
        if (offset > maxRight) offset = maxRight;

        if (offset < minTop) offset = minTop;
        if (offset > maxBottom) offset = maxBottom;

        moveCorner(Math.round(offset), Math.round(offset), true);
    }

	/**
	 * Inclusive bands: from half the crop width left to touch radius right at corner height, and
	 * from half the crop height above to touch radius below.
	 */
	@Override
	public boolean containsPoint(float x, float y) {
        int halfWidth = (int) (getController().getCropRect().width() / 2);
        int halfHeight = (int) (getController().getCropRect().height() / 2);

        if(x >= getX() - halfWidth && x <= getX() + getTouchRadius() && y >= getY() - getTouchRadius() && y <= getY() + getTouchRadius())
            return true;
        else if(x >= getX() - getTouchRadius() && x <= getX() + getTouchRadius() && y >= getY() - halfHeight && y <= getY() + getTouchRadius())
            return true;
        else
            return false;
	}

}
