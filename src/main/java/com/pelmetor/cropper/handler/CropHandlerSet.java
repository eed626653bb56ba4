/*
 * Supplies the handle objects that CropRectLayer requests through its factory methods, each built
 * with the same owner CropLayer. Every edge slot gets a handle whose containsPoint always returns
 * false, so edges never report a hit. Each corner slot gets a handle that moves its corner along a
 * diagonal, with an L-shaped hit area.
 */
package com.pelmetor.cropper.handler;

import com.pelmetor.cropper.core.CropLayer;
import com.pelmetor.cropper.overlay.CornerHandle;
import com.pelmetor.cropper.overlay.CropEdge;
import com.pelmetor.cropper.overlay.CropRectLayer;

public class CropHandlerSet extends CropRectLayer {

    public CropHandlerSet(CropLayer owner) {
        super(owner);
    }

    @Override
    protected CropEdge createLeftHandle() {
        return new TopEdgeHandle(getOwner());
    }

    @Override
    protected CropEdge createRightHandle() {
        return new BottomEdgeHandle(getOwner());
    }

    @Override
    protected CropEdge createTopHandle() {
        return new RightEdgeHandle(getOwner());
    }

    @Override
    protected CropEdge createBottomHandle() {
        return new NoneEdgeHandle(getOwner());
    }

    @Override
    protected CornerHandle createBottomRightCorner() {
        return new TopLeftCornerHandle(getOwner());
    }

    @Override
    protected CornerHandle createTopLeftCorner() {
        return new BottomRightCornerHandle(getOwner());
    }

    @Override
    protected CornerHandle createTopRightCorner() {
        return new TopRightCornerHandle(getOwner());
    }

    /**
     * Returns a BottomRightCorner subclass whose move keeps the x and y shifts equal.
     */
    @Override
    protected CornerHandle createBottomLeftCorner() {
        return new LeftEdgeHandle(getOwner());
    }
}
