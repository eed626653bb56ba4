/*
 * Moves a corner along the diagonal where the x and y shifts are equal and opposite. The shift is
 * clamped by the owner's bounds and the image layer's mapped bounds before it goes to moveCorner,
 * and the handle is hit-tested over an L-shaped area.
 */
package com.pelmetor.cropper.handler;

import android.graphics.Rect;

import com.pelmetor.cropper.core.CropLayer;
import com.pelmetor.cropper.overlay.BottomLeftCorner;

public class BottomRightCornerHandle extends BottomLeftCorner {

    public BottomRightCornerHandle(CropLayer owner) {
        super(owner);
    }

    @Override
    public void onTouchMove(float touchX, float touchY){
        float offsetX = touchX;
        float offsetY = touchY;

        Rect mappedBounds = getLayer().getImageLayer().getMappedBounds();
        Rect bounds = getOwner().getBounds();

        final float minX = -offsetX;
        final float minY = offsetY;

        float offset;

        // The larger magnitude wins, with x taking ties: touch (10, -4) gives minX -10 and minY
        // -4, so offset is -10 and the call is moveCorner(10, -10).
        if (Math.abs(minX) < Math.abs(minY)) {
            offset = minY;
        }else{
            offset = minX;
        }

        // Each limit minus the current position, so it can be compared with offset as a
        // displacement.
        final int minLeft = minLeft(bounds, mappedBounds) - getX();
        final int maxRight = maxRight(bounds, mappedBounds) - getX();
        final int minTop = minTop(bounds, mappedBounds) - getY();
        final int maxBottom = maxBottom(bounds, mappedBounds) - getY();

        if (-offset < minLeft) offset = -minLeft;
        if (-offset > maxRight) offset = -maxRight;

        // The vertical clamps run last, so they win if both ranges cannot hold at once.
        if (offset < minTop) offset = minTop;
        if (offset > maxBottom) offset = maxBottom;

        moveCorner(Math.round(-offset), Math.round(offset), true);
    }

    /**
     * Inclusive bands: from touch radius left to half the crop width right at corner height, and
     * from half the crop height above to touch radius below.
     */
    @Override
    public boolean containsPoint(float x, float y) {
        int halfWidth = (int) (getController().getCropRect().width() / 2);
        int halfHeight = (int) (getController().getCropRect().height() / 2);

        if(x >= getX() - getTouchRadius() && x <= halfWidth + getX() && y >= getY() - getTouchRadius() && y <= getY() + getTouchRadius())
            return true;
        else if(x >= getX() - getTouchRadius() && x <= getX() + getTouchRadius() && y >= getY() - halfHeight && y <= getY() + getTouchRadius())
            return true;
        else
            return false;
    }

}
