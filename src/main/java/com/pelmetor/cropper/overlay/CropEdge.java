/*
 * Shared behaviour for the four sides of the crop rectangle. An edge is drawn as a line between
 * its start and end corner handles and is styled from the controller's options. It recentres the
 * controller through alignCenter when its drag ends. Subclasses report their coordinate through
 * getPosition and implement dragging and hit-testing along one axis.
 */
package com.pelmetor.cropper.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.pelmetor.cropper.core.CropConfig;
import com.pelmetor.cropper.core.CropFrame;
import com.pelmetor.cropper.core.CropLayer;

public abstract class CropEdge extends CropFrame {

    private CornerHandle startHandle, endHandle;

    private int strokeWidth;
    private int handleSize;
    private int activeColor;
    private int pressedColor;

    private Paint paint;

    public CropEdge(CropLayer layer) {
        // The constructor reads options, so they must be set on the controller first.
        super(layer);
        loadStyle();
    }

    @Override
    public void draw(Canvas canvas) {
        // The endpoints come from the corners, so the line follows them without any state of its
        // own.
        canvas.drawLine(getStartHandle().getX(), getStartHandle().getY(), getEndHandle().getX(), getEndHandle().getY(), getPaint());
    }

    public void setStartHandle(CornerHandle startHandle) {
        this.startHandle = startHandle;
    }

    public void setEndHandle(CornerHandle endHandle) {
        this.endHandle = endHandle;
    }

    /**
     * Links both ways: the handle gets this edge as its horizontal edge. Together with
     * CornerHandle.attachVerticalEdge, this builds the chain that edges use to reach neighbouring
     * arm lengths.
     */
    public CornerHandle attachEndHandle(CornerHandle handle) {
        setEndHandle(handle);
        handle.setHorizontalEdge(this);
        return handle;
    }

    @Override
    public void onLayoutChanged() {
        super.onLayoutChanged();
        // Runs from CropLayer.release, so the image and the crop are recentred after each edge
        // drag.
        getLayer().alignCenter();
    }
    
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setHandleSize(int handleSize) {
        this.handleSize = handleSize;
    }

    public void setActiveColor(int activeColor) {
        this.activeColor = activeColor;
    }

    public void setPressedColor(int pressedColor) {
        this.pressedColor = pressedColor;
    }

    protected void loadStyle() {
        CropConfig options = getLayer().getOptions();
        setStrokeWidth(options.getBorderThickness());
        setHandleSize(options.getCornerSize());
        setActiveColor(options.getBorderColor());
        setPressedColor(options.getCornerColor());
    }

    public CornerHandle getStartHandle() {
        return startHandle;
    }

    public CornerHandle getEndHandle() {
        return endHandle;
    }

    /**
     * As with corners, the stroke width is captured once and the pressed colour overrides the
     * active one when both flags are set.
     */
    public Paint getPaint() {
        if (paint == null) {
            paint = new Paint();
            paint.setStrokeWidth(strokeWidth);
        }

        if (hasFlag(1))
            paint.setColor(activeColor);
        if (hasFlag(2))
            paint.setColor(pressedColor);
        return paint;
    }

    /**
     * Touch tolerance on either side of the edge line.
     */
    public int getHandleSize() {
        return handleSize;
    }

    /**
     * Coordinate of this side on the shared crop rectangle.
     */
    public abstract int getPosition();

}
