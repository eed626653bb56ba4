/*
 * Paints one rectangle in the overlay colour over the region where the layer bounds and the
 * image's mapped bounds overlap.
 */
package com.pelmetor.cropper.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.pelmetor.cropper.core.CropFrame;
import com.pelmetor.cropper.core.CropLayer;

public class ShadeLayer extends CropFrame {

    private int color;
    private Paint paint;

    public ShadeLayer(CropLayer owner) {
        super(owner);
        // Reads the options, so the controller must have them before construction.
        loadColor();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getLayer().getBounds();
        Rect mappedBounds = getLayer().getImageLayer().getMappedBounds();

        // Example: bounds 0..1080 across and an image mapped to -200..1280 give a fill across
        // 0..1080.
        canvas.drawRect(
                Math.max(bounds.left, mappedBounds.left)
                , Math.max(bounds.top, mappedBounds.top)
                , Math.min(bounds.right, mappedBounds.right)
                , Math.min(bounds.bottom, mappedBounds.bottom)
                , getPaint());
    }

    public void setColor(int color) {
        this.color = color;
    }

    protected void loadColor() {
        setColor(getLayer().getOptions().getOverlayColor());
    }

    protected Paint getPaint() {
        // The colour is copied once when the paint is created, so setColor after the first draw
        // does not change what is painted.
        if (paint == null) {
            paint = new Paint();
            paint.setColor(color);
        }
        return paint;
    }
}
