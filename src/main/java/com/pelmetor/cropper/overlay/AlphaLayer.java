/*
 * Draws the inherited frame content into an offscreen layer that covers the owner's bounds at full
 * alpha. Any clear-mode drawing done by super.draw therefore erases only that layer's pixels, and
 * restore then composites the layer back.
 */
package com.pelmetor.cropper.overlay;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.pelmetor.cropper.core.CropFrame;
import com.pelmetor.cropper.core.CropLayer;

public class AlphaLayer extends CropFrame {

	public AlphaLayer(CropLayer layer) {
		super(layer);
	}

	@Override
	public void draw(Canvas canvas) {
		Rect rect = getOwner().getBounds();
		canvas.saveLayerAlpha(rect.left, rect.top, rect.right, rect.bottom, 255,
			Canvas.MATRIX_SAVE_FLAG |
				Canvas.CLIP_SAVE_FLAG |
				Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
				Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
				Canvas.CLIP_TO_LAYER_SAVE_FLAG);

		super.draw(canvas);

		canvas.restore();
	}
}
