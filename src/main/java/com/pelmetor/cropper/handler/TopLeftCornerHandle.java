/*
 * Moves a corner by the same amount on both axes, using whichever touch component has the larger
 * magnitude. The shift is clamped by the owner's bounds and the image layer's mapped bounds, and
 * the handle is hit-tested over an L-shaped area.
 */
package com.pelmetor.cropper.handler;

import android.graphics.Rect;

import com.pelmetor.cropper.core.CropLayer;
import com.pelmetor.cropper.overlay.TopLeftCorner;

public class TopLeftCornerHandle extends TopLeftCorner {

    public TopLeftCornerHandle(CropLayer owner) {
        super(owner);
    }

    @Override
    public void onTouchMove(float touchX, float touchY) {
        float offsetX = touchX;
        float offsetY = touchY;

        Rect mappedBounds = getLayer().getImageLayer().getMappedBounds();
        Rect bounds = getOwner().getBounds();

        final float minX = -offsetX;
        final float minY = -offsetY;

        float offset;

        // Both components are negated here and negated back in the moveCorner call: touch (7, -3)
        // gives minX -7 and minY 3, so offset is -7 and the call is moveCorner(7, 7). x takes
        // ties.
        if (Math.abs(minX) < Math.abs(minY)) {
            offset = minY;
        } else {
            offset = minX;
        }

        final int minLeft = minLeft(bounds, mappedBounds) - getX();
        final int maxRight = maxRight(bounds, mappedBounds) - getX();
        final int minTop = minTop(bounds, mappedBounds) - getY();
        final int maxBottom = maxBottom(bounds, mappedBounds) - getY();

        // The clamps apply to -offset, which is the actual shift, and the vertical pair runs last.
        if (-offset < minLeft) offset = -minLeft;
        if (-offset > maxRight) offset = -maxRight;

        if (-offset < minTop) offset = -minTop;
        if (-offset > maxBottom) offset = -maxBottom;

        moveCorner(Math.round(-offset), Math.round(-offset), true);
    }

    /**
     * Inclusive bands: from touch radius left to half the crop width right at corner height, and
     * from touch radius above to half the crop height below.
     */
    @Override
    public boolean containsPoint(float x, float y) {
        int halfWidth = (int) (getController().getCropRect().width() / 2);
        int halfHeight = (int) (getController().getCropRect().height() / 2);

        if(x >= getX() - getTouchRadius() && x <= halfWidth + getX() && y >= getY() - getTouchRadius() && y <= getY() + getTouchRadius())
            return true;
        else if(x >= getX() - getTouchRadius() && x <= getX() + getTouchRadius() && y >= getY() - getTouchRadius() && y <= getY() + halfHeight)
            return true;
        else
            return false;
    }

}
