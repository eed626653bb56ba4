/*
 * Edge handle over LeftEdge; containsPoint always returns false, so no touch ever hits it.
 */
package com.pelmetor.cropper.handler;

import com.pelmetor.cropper.core.CropLayer;
import com.pelmetor.cropper.overlay.LeftEdge;

public class TopEdgeHandle extends LeftEdge {

	public TopEdgeHandle(CropLayer owner) {
		super(owner);
	}

	@Override
	public boolean containsPoint(float x, float y) {
		return false;
	}

}
