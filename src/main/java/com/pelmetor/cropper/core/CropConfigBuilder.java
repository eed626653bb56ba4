/*
 * Wraps a CropConfig so callers can change its defaults through a chain of calls. The constructor
 * builds the config from the Context through CropConfig.create, and each setter passes one value
 * to the config's protected setter and returns this. build then hands back that same config
 * object. The builder keeps no separate copy, so the builder and the built config share one
 * instance.
 */
package com.pelmetor.cropper.core;

import android.content.Context;

public class CropConfigBuilder {
    private Context context;
    private CropConfig config;
    
    /**
     * The density-based defaults are computed here, once, from this context. Later setter calls
     * store their values as given, so sizes passed in should already be in pixels.
     */
    public CropConfigBuilder(Context context) {
        this.context = context;
        this.config = CropConfig.create(context);
    }

    /**
     * Drops the context reference but keeps the config. The returned object is the one the builder
     * holds, so setter calls made after build still change it.
     */
    public CropConfig build() {
        this.context = null;
        return this.config;
    }

    /**
     * Sets both padding ratios together; either one above zero makes hasPadding true.
     */
    public CropConfigBuilder setPadding(int widthRatio, int heightRatio) {
        this.config.setPaddingWidthRatio(widthRatio);
        this.config.setPaddingHeightRatio(heightRatio);
        return this;
    }

    /**
     * Enforcement also needs a positive aspect ratio, and the default of 1.618 already meets that.
     */
    public CropConfigBuilder setKeepAspectRatio(boolean keep) {
        this.config.setKeepAspectRatio(keep);
        return this;
    }

    public CropConfigBuilder setScaleChangeMin(float min) {
        this.config.setScaleChangeMin(min);
        return this;
    }

    public CropConfigBuilder setBorderThickness(int value) {
        this.config.setBorderThickness(value);
        return this;
    }

    public CropConfigBuilder setScaleChangeMax(float max) {
        this.config.setScaleChangeMax(max);
        return this;
    }

    public CropConfigBuilder setCornerSize(int value) {
        this.config.setCornerSize(value);
        return this;
    }

    public CropConfigBuilder setCornerHitScale(float value) {
        this.config.setCornerHitScale(value);
        return this;
    }

    public CropConfigBuilder setCornerThickness(int value) {
        this.config.setCornerThickness(value);
        return this;
    }

    public CropConfigBuilder setCropRatioMin(float min) {
        this.config.setCropRatioMin(min);
        return this;
    }

    public CropConfigBuilder setCropWidthMin(int min) {
        this.config.setCropWidthMin(min);
        return this;
    }

    public CropConfigBuilder setCropRatioMax(float max) {
        this.config.setCropRatioMax(max);
        return this;
    }

    public CropConfigBuilder setCropHeightMin(int min) {
        this.config.setCropHeightMin(min);
        return this;
    }

    public CropConfigBuilder setAspectRatio(float aspectRatio) {
        this.config.setAspectRatio(aspectRatio);
        return this;
    }

    public CropConfigBuilder setCornerTouchExtention(int value) {
        this.config.setCornerTouchExtention(value);
        return this;
    }

    public CropConfigBuilder setBorderTouchExtention(int value) {
        this.config.setBorderTouchExtention(value);
        return this;
    }

    public CropConfigBuilder setBorderColor(int color) {
        this.config.setBorderColor(color);
        return this;
    }

    public CropConfigBuilder setCornerColor(int color) {
        this.config.setCornerColor(color);
        return this;
    }

    public CropConfigBuilder setBorderColorHighLight(int color) {
        this.config.setBorderColorHighLight(color);
        return this;
    }

    public CropConfigBuilder setCornerColorHighLight(int color) {
        this.config.setCornerColorHighLight(color);
        return this;
    }

    public CropConfigBuilder setOverlayColor(int color) {
        this.config.setOverlayColor(color);
        return this;
    }

    public CropConfigBuilder setGridLineColor(int color) {
        this.config.setGridLineColor(color);
        return this;
    }

    public CropConfigBuilder setGridThickness(int thickness) {
        this.config.setGridThickness(thickness);
        return this;
    }


}
