package com.pelmetor.cropper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelmetor.cropper.core.CropConfig;
import com.pelmetor.cropper.core.CropConfigBuilder;
import com.pelmetor.cropper.overlay.TransformAnimView;

/**
 * The view that hosts the crop engine: it reads the ImageCropView attributes into a CropConfig,
 * lays out and draws the layer tree and passes touches to it as press, drag and release.
 */
public class ImageCropView extends View {

    /**
     * Created in init, so it is set for the whole life of the view.
     */
    private TransformAnimView cropLayer;

    public ImageCropView(Context context) {
        // The chained constructors pass null attrs and defStyle 0, so every value falls back to
        // the CropConfig.create defaults.
        this(context, null);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageCropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Attributes left out of the layout keep the density-scaled defaults of CropConfig.create.
        CropConfig defaults = CropConfig.create(context);
        CropConfigBuilder builder = new CropConfigBuilder(context);
        // defStyle is passed as the default style attribute; no default style resource is used.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageCropView, defStyle, 0);
        // The padding ratios are read as integers, so a fractional value in the layout is not
        // kept.
        builder.setPadding(
                a.getInt(R.styleable.ImageCropView_paddingWidthRatio, defaults.getPaddingWidthRatio()),
                a.getInt(R.styleable.ImageCropView_paddingHeightRatio, defaults.getPaddingHeightRatio()))
            .setBorderThickness(a.getDimensionPixelSize(R.styleable.ImageCropView_borderThickness, defaults.getBorderThickness()))
            .setBorderTouchExtention(a.getDimensionPixelSize(R.styleable.ImageCropView_borderTouchExtention, defaults.getBorderTouchExtention()))
            .setCornerThickness(a.getDimensionPixelSize(R.styleable.ImageCropView_cornerThickness, defaults.getCornerThickness()))
            .setCornerTouchExtention(a.getDimensionPixelSize(R.styleable.ImageCropView_cornerTouchExtention, defaults.getCornerTouchExtention()))
            .setCornerSize(a.getDimensionPixelSize(R.styleable.ImageCropView_cornerSize, defaults.getCornerSize()))
            // The image layer reads the corner hit scale as the largest zoom of the image.
            .setCornerHitScale(a.getFloat(R.styleable.ImageCropView_imageMaxScale, defaults.getCornerHitScale()))
            .setCropWidthMin(a.getDimensionPixelSize(R.styleable.ImageCropView_cropWidthMin, defaults.getCropWidthMin()))
            .setCropHeightMin(a.getDimensionPixelSize(R.styleable.ImageCropView_cropHeightMin, defaults.getCropHeightMin()))
            .setScaleChangeMax(a.getFloat(R.styleable.ImageCropView_scaleChangeMax, defaults.getScaleChangeMax()))
            .setScaleChangeMin(a.getFloat(R.styleable.ImageCropView_scaleChangeMin, defaults.getScaleChangeMin()))
            .setBorderColor(a.getColor(R.styleable.ImageCropView_borderColor, defaults.getBorderColor()))
            .setBorderColorHighLight(a.getColor(R.styleable.ImageCropView_borderColorHighLight, defaults.getBorderColorHighLight()))
            .setCornerColor(a.getColor(R.styleable.ImageCropView_cornerColor, defaults.getCornerColor()))
            .setCornerColorHighLight(a.getColor(R.styleable.ImageCropView_cornerColorHighLight, defaults.getCornerColorHighLight()))
            .setOverlayColor(a.getColor(R.styleable.ImageCropView_overlayColor, defaults.getOverlayColor()))
            .setGridLineColor(a.getColor(R.styleable.ImageCropView_gridLineColor, defaults.getGridLineColor()))
            .setGridThickness(a.getDimensionPixelSize(R.styleable.ImageCropView_gridThickness, defaults.getGridThickness()))
            .setAspectRatio(a.getFloat(R.styleable.ImageCropView_aspectRatio, defaults.getAspectRatio()))
            .setKeepAspectRatio(a.getBoolean(R.styleable.ImageCropView_keepAspectRatio, defaults.isAspectRatioEnforced()));
        // Every read is done above; the array must not be touched after recycle.
        a.recycle();

        // The layer is built only after the config is complete; setup receives the finished
        // config.
        cropLayer = new TransformAnimView();
        cropLayer.attachView(this);
        cropLayer.setup(context, builder.build());
    }

    /**
     * Shows the bitmap fitted into the view, with a fresh crop frame over it.
     */
    public void setBitmap(Bitmap bitmap) {
        // Passing the resources lets the drawable take the display density.
        cropLayer.setImage(new BitmapDrawable(getResources(), bitmap));
    }

    /**
     * Turns the picture and the crop frame a quarter turn clockwise, animated.
     */
    public void rotate90() {
        cropLayer.rotate90();
    }

    /**
     * The part of the picture inside the crop frame, in the picture's own pixels and turned as
     * shown; null when there is nothing to crop.
     */
    public Bitmap renderCrop() {
        return cropLayer.renderCrop();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The layer always covers the whole view, and is laid out again on every size change.
        cropLayer.layout(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layer clips the canvas to its bounds; the clip ends with this draw.
        int count = canvas.save();
        cropLayer.draw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getActionMasked strips the pointer index, so the second-pointer down and up events match
        // no case and are ignored. getX and getY read the first pointer only.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cropLayer.onPress(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                cropLayer.onDrag(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            // A cancel ends the drag like a lift, so a gesture taken over by a parent does not
            // leave the layer mid-drag.
            case MotionEvent.ACTION_CANCEL:
                cropLayer.release();
                break;
        }
        // Returning true for every event, including the ignored ones, keeps the rest of the
        // gesture coming to this view after ACTION_DOWN.
        return true;
    }
}
