package com.pelmetor.cropper.handler;

import android.graphics.Rect;

import com.pelmetor.cropper.core.CropLayer;
import com.pelmetor.cropper.overlay.BottomRightCorner;

/**
 * Corner handle that moves both axes by the same unsigned offset.
 */
public class LeftEdgeHandle extends BottomRightCorner {

	public LeftEdgeHandle(CropLayer owner) {
		super(owner);
	}

    @Override
    public void onTouchMove(float touchX, float touchY){
        float offsetX = touchX;
        float offsetY = touchY;

        Rect cropRect = getParentLayer().getCropFrame().getCropRect();
        Rect bounds = getOwner().getBounds();

        // Offsets are taken as given, with no sign flip on either axis.
        final float minX = offsetX;
        final float minY = offsetY;

        float offset;

        // The smaller drag is used; on a tie the horizontal value wins.
        if (Math.abs(minX) < Math.abs(minY)) {
            offset = minY;
        }else{
            offset = minX;
        }

        // Turns the absolute limits into limits relative to the corner position.
        final int minLeft = minLeft(bounds, cropRect) - getX();
        final int maxRight = maxRight(bounds, cropRect) - getX();
        final int minTop = minTop(bounds, cropRect) - getY();
        final int maxBottom = maxBottom(bounds, cropRect) - getY();

        if (offset < minLeft) offset = minLeft;
        if (offset > maxRight) offset = maxRight;

        // The vertical clamp runs last, so it can undo the horizontal one.
        if (offset < minTop) offset = minTop;
        if (offset > maxBottom) offset = maxBottom;

        moveCorner(Math.round(offset), Math.round(offset), true);
    }

	@Override
	public boolean containsPoint(float x, float y) {
        // Hit area reaches half the window left and upward from the corner.
        int halfWidth = (int) (getCropWindow().getWindowRect().width() / 2);
        int halfHeight = (int) (getCropWindow().getWindowRect().height() / 2);

        if(x >= getX() - halfWidth && x <= getX() + getTouchSlop() && y >= getY() - getTouchSlop() && y <= getY() + getTouchSlop())
            return true;
        else if(x >= getX() - getTouchSlop() && x <= getX() + getTouchSlop() && y >= getY() - halfHeight && y <= getY() + getTouchSlop())
            return true;
        else
            return false;
	}

}
