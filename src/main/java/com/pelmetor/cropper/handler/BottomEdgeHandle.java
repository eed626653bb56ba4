/*
 * Edge handle over RightEdge whose containsPoint always returns false, so touch hit tests never
 * select it.
 */
package com.pelmetor.cropper.handler;

import com.pelmetor.cropper.core.CropLayer;
import com.pelmetor.cropper.overlay.RightEdge;

public class BottomEdgeHandle extends RightEdge {

	public BottomEdgeHandle(CropLayer owner) {
		super(owner);
	}

	@Override
	public boolean containsPoint(float x, float y) {
		return false;
	}

}
