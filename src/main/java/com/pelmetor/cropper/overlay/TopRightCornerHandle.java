/*
 * Corner handle that sits at the crop rect's right and top, draws two arms from that point, and
 * moves those two sides when dragged. Its min and max methods give drag limits from the image and
 * from neighbouring corners.
 */
package com.pelmetor.cropper.overlay;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.pelmetor.cropper.core.CropLayer;

public class TopRightCornerHandle extends CornerHandle {
	public TopRightCornerHandle(CropLayer layer) {
		super(layer);
	}

	@Override
	public int getX() {
		return getController().getCropRect().right;
	}

	@Override
	public int getY() {
		return getController().getCropRect().top;
	}

	@Override
	public int minLeft(Rect baseRect, Rect imageRect) {
		// Keeps this corner right of the x of getBottomRightCorner by both arm lengths plus
		// marginX; e.g. x 100, arms of 20 and margin 10 give 150.
		return getController().getBottomRightCorner().getX()
				+ getController().getBottomRightCorner().getArmLength()
				+ getController().getMarginX()
				+ getArmLength();
	}

	@Override
	public int maxRight(Rect baseRect, Rect imageRect) {
		return Math.min(baseRect.right, imageRect.right);
	}

	@Override
	public int minTop(Rect baseRect, Rect imageRect) {
		return Math.max(baseRect.top, imageRect.top);

	}

	@Override
	public int maxBottom(Rect baseRect, Rect imageRect) {
		// The same rule vertically, measured up from the y of getBottomLeftCorner with marginY.
		return getController().getBottomLeftCorner().getY()
				- getArmLength()
				- getController().getMarginY()
				- getController().getBottomLeftCorner().getArmLength();
	}


	@Override
	public void draw(Canvas canvas) {
		// Each arm runs half a stroke width past the corner, so the two arms meet without a gap.
		canvas.drawLine(
			getX(),
			getY() - Math.round(getStrokeWidth() / 2.0f),
			getX(),
			getY() + getArmLength(),
			getPaint());

		canvas.drawLine(
			getX() + Math.round(getStrokeWidth() / 2.0f),
			getY(),
			getX() - getArmLength(),
			getY(),
			getPaint());
	}

	@Override
	public void moveCorner(int distanceX, int distanceY, boolean updateView) {
		Rect cropRect = getController().getCropRect();
		// Deltas are applied as given; this method does no clamping.
		if ( distanceX != 0 ) {
			cropRect.right += distanceX;
		}
		if ( distanceY != 0 ) {
			cropRect.top += distanceY;
		}

		if ( updateView ) {
			getOwner().invalidate();
		}
	}
}
