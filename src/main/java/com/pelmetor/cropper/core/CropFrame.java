/*
 * Crop element that passes a touch-down to the touch handler's onPressed and a layout change to
 * its onReleased, reaching that handler through its owner. It also keeps an int state that is read
 * as bit flags.
 */
package com.pelmetor.cropper.core;

import com.pelmetor.cropper.overlay.CropRectLayer;

public class CropFrame extends CropElement {
    private int state = 1;

    public CropFrame(CropLayer owner) {
        super(owner);
    }

    @Override
    public void onTouchDown(float x, float y) {
        super.onTouchDown(x, y);
        getController().onPressed();
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Every bit of flag must be set: with state 3, flag 2 gives true and flag 4 gives false.
     */
    public boolean hasFlag(int flag) {
        return (getState() & flag) == flag;
    }

    @Override
    public void onLayoutChanged() {
        super.onLayoutChanged();
        getController().onReleased();
    }

    public CropController getLayer() {
        return (CropController) getOwner();
    }

    public CropRectLayer getController() {
        return getLayer().getTouchHandler();
    }

    public int getState() {
        return this.state;
    }
}
