package com.pelmetor.cropper.handler;

import android.graphics.Rect;

import com.pelmetor.cropper.core.CropLayer;
import com.pelmetor.cropper.overlay.BottomLeftCorner;

public class BottomRightCornerHandle extends BottomLeftCorner {

    public BottomRightCornerHandle(CropLayer owner) {
        super(owner);
    }

    /**
     * Moves the corner by one offset on both axes, so the frame keeps its shape.
     */
    @Override
    public void onTouchMove(float touchX, float touchY){
        float offsetX = touchX;
        float offsetY = touchY;

        Rect cropRect = getParentLayer().getCropFrame().getCropRect();
        Rect bounds = getOwner().getBounds();

        // The sign flip sets which drag direction grows the frame for this corner.
        final float minX = -offsetX;
        final float minY = offsetY;

        float offset;

        // The axis that moved the least wins, so the corner tracks the smaller drag.
        if (Math.abs(minX) < Math.abs(minY)) {
            offset = minY;
        }else{
            offset = minX;
        }

        // Limits are made relative to the corner by taking away its own position.
        final int minLeft = minLeft(bounds, cropRect) - getX();
        final int maxRight = maxRight(bounds, cropRect) - getX();
        final int minTop = minTop(bounds, cropRect) - getY();
        final int maxBottom = maxBottom(bounds, cropRect) - getY();

        // Horizontal clamp works on the negated offset, since x moves by -offset.
        if (-offset < minLeft) offset = -minLeft;
        if (-offset > maxRight) offset = -maxRight;

        // Vertical clamp comes last, so when the two clash the vertical limit wins.
        if (offset < minTop) offset = minTop;
        if (offset > maxBottom) offset = maxBottom;

        moveCorner(Math.round(-offset), Math.round(offset), true);
    }

    @Override
    public boolean containsPoint(float x, float y) {
        // Hit area reaches half the window into the frame along each edge from the corner.
        int halfWidth = (int) (getCropWindow().getWindowRect().width() / 2);
        int halfHeight = (int) (getCropWindow().getWindowRect().height() / 2);

        if(x >= getX() - getTouchSlop() && x <= halfWidth + getX() && y >= getY() - getTouchSlop() && y <= getY() + getTouchSlop())
            return true;
        else if(x >= getX() - getTouchSlop() && x <= getX() + getTouchSlop() && y >= getY() - halfHeight && y <= getY() + getTouchSlop())
            return true;
        else
            return false;
    }

}
