/*
 * Shared behaviour for the four corner handles of the crop rectangle. Style comes from the
 * controller's options in the constructor, a press hits a square of touchRadius around the corner,
 * and a drag delta is clamped against the subclass's four limits before moveCorner applies it. On
 * release the controller recentres through alignCenter. Each corner also links to one vertical and
 * one horizontal edge, and edges walk these links, so the wiring has to be complete before a drag.
 */
package com.pelmetor.cropper.overlay;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.pelmetor.cropper.core.CropConfig;
import com.pelmetor.cropper.core.CropFrame;
import com.pelmetor.cropper.core.CropLayer;

public abstract class CornerHandle extends CropFrame {

    private CropEdge verticalEdge;
    
    private CropEdge horizontalEdge;

    private Point anchor = new Point();

    private int touchRadius, strokeWidth;
    private int activeColor, pressedColor;
    private int armLength;

    private Paint paint;

    public CornerHandle(CropLayer owner) {
        // The constructor reads options, so the controller's options must already be set.
        super(owner);
        loadStyle();
    }

    public abstract int minLeft(Rect bounds, Rect mappedBounds);
    public abstract int maxRight(Rect bounds, Rect mappedBounds);
    public abstract int minTop(Rect bounds, Rect mappedBounds);
    public abstract int maxBottom(Rect bounds, Rect mappedBounds);
    public abstract void moveCorner(int xOffset, int yOffset, boolean invalidate);

    public void setHorizontalEdge(CropEdge horizontalEdge) {
		this.horizontalEdge = horizontalEdge;
	}
    
    public void setVerticalEdge(CropEdge verticalSide) {
        this.verticalEdge = verticalSide;
    }

    /**
     * Links both ways: the edge gets this corner as its start handle.
     */
    public CropEdge attachVerticalEdge(CropEdge side) {
        setVerticalEdge(side);
        side.setStartHandle(this);
        return side;
    }

    @Override
    public void onTouchMove(float dx, float dy) {
        Rect mappedBounds = getLayer().getImageLayer().getMappedBounds();
        Rect bounds = getOwner().getBounds();
        
        // Proposed new position in whole pixels. A value outside [min, max] replaces the delta so
        // the corner lands exactly on the limit: x 300, dx -50 and minLeft 280 give dx -20. If min
        // exceeds max, the max check runs second and wins.
        int dxInt = Math.round(getX() + dx);
        int dyInt = Math.round(getY() + dy);

        int min, max;
        
        //check horizontal
        min = minLeft(bounds, mappedBounds);
        max = maxRight(bounds, mappedBounds);
        if (dxInt < min)
            dx = min - getX();
        if (dxInt > max)
            dx = max - getX();
        
        //check vertical
        min = minTop(bounds, mappedBounds);
        max = maxBottom(bounds, mappedBounds);
        if (dyInt < min)
            dy = min - getY();
        if (dyInt > max)
            dy = max - getY();
        
        moveCorner(Math.round(dx), Math.round(dy), true);
    }

    @Override
    public void onLayoutChanged() {
        super.onLayoutChanged();
        // Called from CropLayer.release, so each finished corner drag rescales and recentres the
        // image and the crop.
        getLayer().alignCenter();
    }

    @Override
    public boolean containsPoint(float x, float y) {
        // An inclusive square of side 2 * touchRadius centred on the corner.
        return x <= getX() + getTouchRadius() && x >= getX() - getTouchRadius()
                && y <= getY() + getTouchRadius() && y >= getY() - getTouchRadius();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setArmLength(int armLength) {
        this.armLength = armLength;
    }

    public void setTouchRadius(int touchRadius) {
        this.touchRadius = touchRadius;
    }

    public void setActiveColor(int activeColor) {
        this.activeColor = activeColor;
    }

    public void setPressedColor(int pressedColor) {
        this.pressedColor = pressedColor;
    }

    protected void loadStyle() {
        // Arm length is taken from getCropHeightMin and the touch radius from getCropWidthMin.
        CropConfig options = getLayer().getOptions();
        setStrokeWidth(options.getCornerThickness());
        setArmLength(options.getCropHeightMin());
        setTouchRadius(options.getCropWidthMin());
        setActiveColor(options.getBorderColorHighLight());
        setPressedColor(options.getCornerColorHighLight());
    }

    public CropEdge getVerticalEdge() {
        return verticalEdge;
    }

    public int getTouchRadius() {
        return touchRadius;
    }

    public int getArmLength() {
        return armLength;
    }

    public abstract int getX();

    public abstract int getY();

    public int getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * The stroke width is fixed when the paint is first created, so later setStrokeWidth calls do
     * not reach it. Flag 2 is checked after flag 1, so the pressed colour wins when both are set;
     * with neither, the previous colour stays.
     */
    public Paint getPaint() {
        if (paint == null) {
            paint = new Paint();
            paint.setStrokeWidth(getStrokeWidth());
        }

        if (hasFlag(1))
            paint.setColor(activeColor);
        if (hasFlag(2))
            paint.setColor(pressedColor);
        return paint;
    }

}
