/*
 * Edge handle over BottomEdge; its containsPoint always returns false, so hit tests never pick it.
 */
package com.pelmetor.cropper.handler;

import com.pelmetor.cropper.core.CropLayer;
import com.pelmetor.cropper.overlay.BottomEdge;

public class NoneEdgeHandle extends BottomEdge {

	public NoneEdgeHandle(CropLayer owner) {
		super(owner);
	}

	@Override
	public boolean containsPoint(float x, float y) {
		return false;
	}

}
