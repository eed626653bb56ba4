/*
 * Drives an image-cropping surface. It builds a layer tree with the image underneath and a shade
 * plus crop-rectangle overlay on top, turns absolute touch positions into per-event deltas for the
 * base class, and keeps the image matrix and the crop rectangle aligned. Each correction (fit,
 * rotate, recentre on release) is built in the shared CropTransform, and the resulting matrix is
 * post-concatenated onto both the image matrix and the crop rectangle so the two move together.
 * setup must run before fitImage or rotation, because it creates the layers and the options their
 * constructors read. renderCrop draws the drawable through a copy of the image matrix into a
 * bitmap the size of the crop.
 */
package com.pelmetor.cropper.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.pelmetor.cropper.overlay.AlphaLayer;
import com.pelmetor.cropper.overlay.CropRectLayer;
import com.pelmetor.cropper.overlay.ImageLayer;
import com.pelmetor.cropper.overlay.ShadeLayer;

public class CropController extends CropLayer {
    private ImageLayer imageLayer;

    private CropRectLayer handler;

    /**
     * Last absolute touch position. onDrag subtracts it to give the base class a per-event delta,
     * and release parks it at (-1, -1).
     */
    private PointF lastPoint = new PointF();

    private CropConfig options;

    /**
     * Scratch transform shared by every correction step. Each step resets it before filling in one
     * value, so leftovers from the previous step are not applied.
     */
    protected CropTransform transform = new CropTransform();

    /**
     * CropLayer hit-tests and draws children in insertion order, so the image layer is offered a
     * press first and is drawn before the alpha layer that holds the shade and crop handles.
     */
    protected void initLayers() {
        imageLayer = new ImageLayer(this);
        AlphaLayer alphaLayer = new AlphaLayer(this);
        handler = CropRectLayer.create(this);

        alphaLayer.addChild(new ShadeLayer(this));
        alphaLayer.addChild(handler);

        this.addChild(imageLayer);
        this.addChild(alphaLayer);
    }

    @Override
    public void onPress(float x, float y) {
        // Recorded so the first onDrag measures its delta from the press position.
        lastPoint.set(x, y);
        super.onPress(x, y);
    }

    /**
     * Rotates in three stages. Each stage reads the crop rectangle afresh because the previous
     * stage's transformCrop changed it: rotate about the crop centre, rescale about the new crop
     * centre through computeScale, then shift by computeOffset. buildMatrix returns the
     * transform's single internal Matrix, so each result is concatenated before the next build
     * overwrites it.
     */
    protected void rotateBy(int angle) {
        Rect cropRect = getTouchHandler().getCropRect();

        transform.reset();
        transform.setRotation(angle);
        Matrix matrix = transform.buildMatrix(cropRect.centerX(), cropRect.centerY());
        getImageLayer().getMatrix().postConcat(matrix);
        // The accumulated rotation is what renderCrop switches on to decide whether to swap output
        // width and height.
        getImageLayer().setRotation(getImageLayer().getRotation() + angle);
        getTouchHandler().transformCrop(matrix);

        Rect displayRect = getTouchHandler().getCropRect();

        transform.reset();
        computeScale();
        matrix = transform.buildMatrix(displayRect.centerX(), displayRect.centerY());
        getImageLayer().getMatrix().postConcat(matrix);
        getTouchHandler().transformCrop(matrix);

        cropRect = getTouchHandler().getCropRect();

        transform.reset();
        computeOffset();
        matrix = transform.buildMatrix();
        getImageLayer().getMatrix().postConcat(matrix);
        getTouchHandler().transformCrop(matrix);

        invalidate();
    }

    @Override
    protected void onBoundsChanged(int left, int top, int right, int bottom) {
    	// Every new layout reruns fitImage against the new bounds.
    	fitImage();
    }

    /**
     * Shifts the image and the crop rectangle by the same pixel amount so their relative placement
     * stays fixed. Only the crop movement honours animate.
     */
    public void setCropPosition(int dx, int dy, boolean animate) {
        getImageLayer().translateMatrix(dx, dy, false);
        getTouchHandler().offsetCrop(dx, dy, animate);
    }

    public void setup(Context context, CropConfig options) {
    	
        // Options are assigned before initLayers because the handle and shade constructors read
        // them through getOptions. A null argument falls back to CropConfig.create(context).
        this.options = options != null ? options : CropConfig.create(context);
        initLayers();
        
    }

    public void setImage(Drawable drawable) {
        // Before setup there is no image layer, so the call is dropped instead of failing.
        if (imageLayer == null) {
            return;
        }

        imageLayer.setDrawable(drawable);

        fitImage();
    }

    @Override
    public void release() {
        super.release();
        // Runs after the base class has ended the gesture. A drag that arrives without a new press
        // then measures its delta from (-1, -1).
        lastPoint.set(-1,-1);
    }

    @Override
    public void onDrag(float x, float y) {
        // Converts the absolute position to a delta from the previous event: a press at (100, 200)
        // then a drag to (110, 195) forwards (10, -5). Storing the new point afterwards keeps the
        // next delta incremental.
        super.onDrag(x - lastPoint.x, y - lastPoint.y);
        lastPoint.set(x, y);
    }

    /**
     * Resets the image to its fit, fits the crop rectangle, then applies only an offset
     * correction; no scale pass runs here.
     */
    public void fitImage() {
        getImageLayer().resetToFit();

        Rect bounds = getBounds();
        Rect mappedBounds = getImageLayer().getMappedBounds();

        // Bounds stay empty until layout runs with a view attached. Stopping here skips
        // fitCropRect and leaves the crop rectangle untouched.
        if (bounds.isEmpty() || mappedBounds.isEmpty()) {
            return;
        }

        getTouchHandler().fitCropRect();

        transform.reset();
        computeOffset();
        Matrix matrix = transform.buildMatrix();
        getImageLayer().getMatrix().postConcat(matrix);
        getTouchHandler().transformCrop(matrix);

        invalidate();

    }

    /**
     * Handles call this on release. It rescales about the crop centre so the crop approaches the
     * midpoint of the configured size range, then shifts everything back inside the padded bounds.
     */
    public void alignCenter() {

        transform.reset();
        computeScale();
        Matrix matrix = transform.buildMatrix(getTouchHandler().getCropRect().centerX(), getTouchHandler().getCropRect().centerY());
        getImageLayer().getMatrix().postConcat(matrix);
        getTouchHandler().transformCrop(matrix);

        transform.reset();
        computeOffset();
        matrix = transform.buildMatrix();
        getImageLayer().getMatrix().postConcat(matrix);
        getTouchHandler().transformCrop(matrix);

        invalidate();
    }

    /**
     * Applies only the offset correction, through setCropPosition with animation, and leaves the
     * scale as it is.
     */
    public void resetPosition() {
        transform.reset();
        computeOffset();
        setCropPosition(transform.dx, transform.dy, true);
    }

    public void rotate90() {
        rotateBy(90);
    }


    /**
     * Returns null when there is no drawable, or when the crop lies wholly outside or is empty
     * within the drawable's intrinsic area.
     */
    public Bitmap renderCrop() {
        int cropWidth = 0, cropHeight = 0;

        Drawable drawable = getImageLayer().getDrawable();
        if (drawable == null) {
            return null;
        }

        Rect cropRect = getTouchHandler().getDisplayRect();

        // intersect both tests and clips in place, trimming the rect to the drawable's intrinsic
        // width and height.
        if (!cropRect.intersect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight())) {
            return null;
        }


        if (cropRect.isEmpty()) {
            return null;
        }

        // At quarter turns the output width comes from the clipped rect's height: a 300 x 200 area
        // at rotation 90 gives a 200 x 300 bitmap.
        switch (getImageLayer().getRotation()) {
            case -180:
            case 0:
            case 180:
                cropWidth = cropRect.width();
                cropHeight = cropRect.height();
                break;
            case -90:
            case 90:
            case -270:
            case 270:
                cropWidth = cropRect.height();
                cropHeight = cropRect.width();
                break;
        }

        //get original crop
        Bitmap cropped = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.RGB_565);

        // adjust crop rect
        cropRect = getTouchHandler().getCropRect();

        // copy the image matrix so the layer's own stays untouched
        Matrix matrix = new Matrix(getImageLayer().getMatrix());
        // Moves the on-screen crop's top-left to the canvas origin, then scales by output width
        // over on-screen crop width. For example, 1080 / 540 = 2 doubles the drawing.
        matrix.postTranslate(-cropRect.left, -cropRect.top);
        matrix.postScale((float) cropWidth / cropRect.width(), (float) cropWidth / cropRect.width());

        final Canvas canvas = new Canvas(cropped);
        // The canvas carries the image's on-screen matrix plus the crop shift, so drawing the
        // drawable reproduces the framed region at output scale.
        canvas.concat(matrix);
        drawable.draw(canvas);

        return cropped;
    }

    /**
     * Picks a zoom factor that brings the crop's longer side to the midpoint of the min and max
     * ratios of the bounds. Example: bounds 1000 wide and ratios 0.5 and 0.9 give 500 and 900; a
     * 400 x 300 crop below both maxima scales by (500 + 900) / 2 / 400 = 1.75.
     */
    protected void computeScale() {
        Rect bounds = getBounds();
        Rect cropRect = getTouchHandler().getCropRect();

        float scaleMax = getImageLayer().getFitWidthRatio();
        float scaleOffset = 1;

        int scaleWidth_min = Math.round(getOptions().getCropRatioMin() * bounds.width());
        int scaleWidth_max = Math.round(getOptions().getCropRatioMax() * bounds.width());
        int scaleHeight_min = Math.round(getOptions().getCropRatioMin() * bounds.height());
        int scaleHeight_max = Math.round(bounds.height() * getOptions().getCropRatioMax());

        if (cropRect.width() < scaleWidth_max && cropRect.height() < scaleHeight_max) {
            if (cropRect.width() > cropRect.height()) {
                scaleOffset = (scaleWidth_min + scaleWidth_max) / 2f / cropRect.width();
            } else {
                scaleOffset = (scaleHeight_min + scaleHeight_max) / 2f / cropRect.height();
            }
        } else {
            // Once the crop reaches the maximum on either axis, width is used if it exceeds its
            // minimum, else height. If neither does, the factor stays 1.
            if (cropRect.width() > scaleWidth_min) {
                scaleOffset = (scaleWidth_min + scaleWidth_max) / 2f / cropRect.width();
            } else if (cropRect.height() > scaleHeight_min) {
                scaleOffset = (scaleHeight_min + scaleHeight_max) / 2f / cropRect.height();
            }
        }

        float scaleMin = getImageLayer().getFitScale();

        // Clamps the factor so that scaleMax times it stays between getFitScale and
        // getScaleFactor. The lower clamp runs last, so it wins if the two limits cross.
        if (scaleMax * scaleOffset > getImageLayer().getScaleFactor()) {
            scaleOffset = getImageLayer().getScaleFactor() / scaleMax;
        }

        if (scaleMax * scaleOffset < scaleMin) {
            scaleOffset = scaleMin / scaleMax;
        }

        // Only scale is set. Callers reset the transform first, so rotation and translation stay
        // neutral.
        transform.scale = scaleOffset;
    }

    /**
     * Computes the shift that keeps the crop rectangle at least the handler's padding fraction
     * inside the bounds without exposing the bounds past the image edge, then centres the image or
     * closes gaps on each axis. The result only goes into the transform; nothing is applied here.
     */
    protected void computeOffset() {
        Rect cropRect = getTouchHandler().getCropRect();
        Rect bounds = getBounds();
        Rect mappedBounds = getImageLayer().getMappedBounds();

        int drawWidth = Math.round(getTouchHandler().getHorizontalPadding() * bounds.width());
        int drawHeight = Math.round(getTouchHandler().getVerticalPadding() * bounds.height());

        int dx = 0, dy = 0;

        // If the crop is too close to the left edge, shift right, but only as far as the image's
        // left edge allows. Example: bounds.left 0, padding 50, crop left 20 and image left -10
        // give dx = 0 - max(-30, -10) = 10, so the image edge lands on the bounds edge.
        if ((0 + cropRect.left) < (bounds.left + drawWidth)) {
            dx = (bounds.left - Math.max(0 + cropRect.left - drawWidth, mappedBounds.left));
        }

        // The right-hand check sees the crop after the left shift and adds its own correction,
        // capped by the image's right edge.
        if (dx + cropRect.right > bounds.right - drawWidth) {
            dx += (bounds.right - Math.min(dx + cropRect.right + drawWidth, mappedBounds.right));
        }

        if ((0 + cropRect.top) < (bounds.top + drawHeight)) {
            dy = (bounds.top - Math.max(dy + cropRect.top - drawHeight, mappedBounds.top));
        }

        if (dy + cropRect.bottom > bounds.bottom - drawHeight) {
            dy += (bounds.bottom - Math.min(dy + cropRect.bottom + drawHeight, mappedBounds.bottom));
        }

        // An image narrower than the bounds is centred, overriding the earlier dx: bounds 0..1000
        // and an 800-wide image at left 50 end with a total dx of 50, placing it at 100..900.
        // Otherwise any gap between an image edge and a bounds edge is closed.
        if (mappedBounds.width() < bounds.width()) {
            dx += bounds.left + Math.round(((bounds.width() - mappedBounds.width()) / 2f)) - (mappedBounds.left + dx);
        } else {
            if (mappedBounds.left + dx > bounds.left) {
                dx += bounds.left - (mappedBounds.left + dx);
            }
            if (mappedBounds.right + dx < bounds.right) {
                dx += bounds.right - (mappedBounds.right + dx);
            }
        }

        // The same centring or gap closing as above, for the vertical axis.
        if (mappedBounds.height() < bounds.height()) {
            dy += bounds.top + Math.round(((bounds.height() - mappedBounds.height()) / 2f)) - (mappedBounds.top + dy);
        } else {
            if (mappedBounds.top + dy > bounds.top) {
                dy += bounds.top - (mappedBounds.top + dy);
            }
            if (mappedBounds.bottom + dy < bounds.bottom) {
                dy += bounds.bottom - (mappedBounds.bottom + dy);
            }
        }

        transform.setTranslation(dx, dy);
    }


    public ImageLayer getImageLayer() {
        return imageLayer;
    }

    public CropRectLayer getTouchHandler() {
        return handler;
    }

    public CropConfig getOptions() {
        return options;
    }


}
