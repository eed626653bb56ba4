/*
 * Moves a corner along the diagonal where the x shift is the opposite of the y shift. The shift is
 * clamped by the owner's bounds and the image layer's mapped bounds, and the handle has an
 * L-shaped hit area.
 */
package com.pelmetor.cropper.handler;

import android.graphics.Rect;

import com.pelmetor.cropper.core.CropLayer;

public class TopRightCornerHandle extends com.pelmetor.cropper.overlay.TopRightCornerHandle {

    public TopRightCornerHandle(CropLayer owner) {
        super(owner);
    }

    @Override
    public void onTouchMove(float x, float y) {
        float offsetX = x;
        float offsetY = y;

        Rect mappedBounds = getLayer().getImageLayer().getMappedBounds();
        Rect bounds = getOwner().getBounds();

        final float minX = offsetX;
        final float minY = -offsetY;

        float offset;

        // The larger magnitude wins, with x taking ties: touch (2, 9) gives minX 2 and minY -9, so
        // offset is -9 and the call is moveCorner(-9, 9).
        if (Math.abs(minX) < Math.abs(minY)) {
            offset = minY;
        }else{
            offset = minX;
        }

        final int minLeft = minLeft(bounds, mappedBounds) - getX();
        final int maxRight = maxRight(bounds, mappedBounds) - getX();
        final int minTop = minTop(bounds, mappedBounds) - getY();
        final int maxBottom = maxBottom(bounds, mappedBounds) - getY();

        // set outer bounds not to exceed view bounds
        if (offset < minLeft) offset = minLeft;
        if (offset > maxRight) offset = maxRight;

        // The y shift is -offset, so the vertical limits test its negation. These run last and win
        // over the horizontal clamp if both cannot hold.
        if (-offset < minTop) offset = -minTop;
        if (-offset > maxBottom) offset = -maxBottom;

        moveCorner(Math.round(offset), Math.round(-offset), true);
    }

    /**
     * Inclusive bands: from half the crop width left to touch radius right at corner height, and
     * from touch radius above to half the crop height below.
     */
    @Override
    public boolean containsPoint(float x, float y){
        int halfWidth = (int) (getController().getCropRect().width() / 2);
        int halfHeight = (int) (getController().getCropRect().height() / 2);

        if(x >= getX() - halfWidth && x <= getX() + getTouchRadius() && y >= getY() - getTouchRadius() && y <= getY() + getTouchRadius())
            return true;
        else if(x >= getX() - getTouchRadius() && x <= getX() + getTouchRadius() && y >= getY() - getTouchRadius() && y <= getY() + halfHeight)
            return true;
        else
            return false;
    }

}
