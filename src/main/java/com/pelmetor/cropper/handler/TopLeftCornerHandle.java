package com.pelmetor.cropper.handler;

import android.graphics.Rect;

import com.pelmetor.cropper.core.CropLayer;
import com.pelmetor.cropper.overlay.TopLeftCorner;

public class TopLeftCornerHandle extends TopLeftCorner {

    public TopLeftCornerHandle(CropLayer owner) {
        super(owner);
    }

    /**
     * Both axes take the same sign, so the corner moves along a diagonal.
     */
    @Override
    public void onTouchMove(float touchX, float touchY) {
        float offsetX = touchX;
        float offsetY = touchY;

        Rect cropRect = getParentLayer().getCropFrame().getCropRect();
        Rect bounds = getOwner().getBounds();

        // Both deltas are negated before the smaller one is chosen.
        final float minX = -offsetX;
        final float minY = -offsetY;

        float offset;

        // Takes the smaller drag so the corner never moves past either finger axis.
        if (Math.abs(minX) < Math.abs(minY)) {
            offset = minY;
        } else {
            offset = minX;
        }

        final int minLeft = minLeft(bounds, cropRect) - getX();
        final int maxRight = maxRight(bounds, cropRect) - getX();
        final int minTop = minTop(bounds, cropRect) - getY();
        final int maxBottom = maxBottom(bounds, cropRect) - getY();

        // Both clamps work on -offset, since both axes move by -offset.
        if (-offset < minLeft) offset = -minLeft;
        if (-offset > maxRight) offset = -maxRight;

        // This runs after the horizontal clamp, so the vertical limit has the last word.
        if (-offset < minTop) offset = -minTop;
        if (-offset > maxBottom) offset = -maxBottom;

        moveCorner(Math.round(-offset), Math.round(-offset), true);
    }

    @Override
    public boolean containsPoint(float x, float y) {
        // Hit area is a band reaching half the window right and down from the corner.
        int halfWidth = (int) (getCropWindow().getWindowRect().width() / 2);
        int halfHeight = (int) (getCropWindow().getWindowRect().height() / 2);

        if(x >= getX() - getTouchSlop() && x <= halfWidth + getX() && y >= getY() - getTouchSlop() && y <= getY() + getTouchSlop())
            return true;
        else if(x >= getX() - getTouchSlop() && x <= getX() + getTouchSlop() && y >= getY() - getTouchSlop() && y <= getY() + halfHeight)
            return true;
        else
            return false;
    }

}
