/*
 * Edge handle over TopEdge that overrides containsPoint to always return false, so it never
 * matches a touch.
 */
package com.pelmetor.cropper.handler;

import com.pelmetor.cropper.core.CropLayer;
import com.pelmetor.cropper.overlay.TopEdge;

public class RightEdgeHandle extends TopEdge {

    public RightEdgeHandle(CropLayer owner) {
        super(owner);
    }

    @Override
    public boolean containsPoint(float x, float y) {
        return false;
    }

}
