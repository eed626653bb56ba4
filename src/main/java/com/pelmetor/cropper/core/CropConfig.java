/*
 * Holds the visual and touch settings of a crop overlay: sizes in pixels, colours as packed ints,
 * and ratio and scale factors as floats. Instances come only from create, which fills every field
 * from a Context's display metrics and fixed defaults. The protected setters let same-package code
 * such as the builder override those values, and the public getters expose them to everyone else.
 * Two derived checks, isAspectRatioEnforced and hasPadding, combine fields instead of returning
 * one.
 */
package com.pelmetor.cropper.core;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class CropConfig {
    private int borderColor;
    private int borderColorHighLight;
    private int borderThickness;
    private int borderTouchExtention;
    private float cornerHitScale;
    private int cornerSize;
    private int cornerThickness;
    private int cornerTouchExtention;
    private int cornerColor;
    private int cornerColorHighLight;
    private float cropRatioMin;
    private float cropRatioMax;
    private int cropWidthMin;
    private int cropHeightMin;
    private float scaleChangeMin;
    private float scaleChangeMax;
    private int overlayColor;
    private int gridLineColor;
    private int gridThickness;
    private int paddingWidthRatio;
    private int paddingHeightRatio;
    /**
     * Takes effect only together with keepAspectRatio; see isAspectRatioEnforced.
     */
    private float aspectRatio;
    /**
     * create never sets this, so it starts false and only setKeepAspectRatio can turn it on.
     */
    private boolean keepAspectRatio;

    /**
     * Private, so every instance goes through create and starts with the full set of defaults
     * rather than zeroed fields.
     */
    private CropConfig() {
    }

    /**
     * Reads the display metrics once and turns each dp default into whole pixels with Math.round,
     * so the sizes keep the same physical size across screen densities. At density 2.0 the 20 dp
     * corner size becomes 40 px and the 1 dp border becomes 2 px; at density 1.5 the 1 dp border
     * is 1.5 and rounds to 2. The result stores pixels, not dp, so it does not follow a later
     * change in metrics.
     */
    public static CropConfig create(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // sizes below are given in dp and converted to pixels
        int borderThickness = Math.round(TypedValue.applyDimension(1, 1.0f, metrics));
        int cornerSize = Math.round(TypedValue.applyDimension(1, 20.0f, metrics));
        int cropHeightMin = Math.round(TypedValue.applyDimension(1, 16.0f, metrics));
        int cornerThickness = Math.round(TypedValue.applyDimension(1, 2.0f, metrics));
        int cropWidthMin = Math.round(TypedValue.applyDimension(1, 20.0f, metrics));
        int cornerTouchExtention = Math.round(TypedValue.applyDimension(1, 20.0f, metrics));
        int borderTouchExtention = Math.round(TypedValue.applyDimension(1, 20.0f, metrics));
        int gridThickness = Math.round(TypedValue.applyDimension(1, 1.0f, metrics));
        CropConfig result = new CropConfig();
        // The scale and crop ratio defaults from here on are plain floats, not converted by
        // density.
        result.setScaleChangeMin(0.1f);
        result.setScaleChangeMax(0.05f);
        result.setBorderThickness(borderThickness);
        result.setCornerSize(cornerSize);
        result.setBorderColor(-1);
        result.setCornerColor(-16711936);
        result.setCornerThickness(cornerThickness);
        result.setCropHeightMin(cropHeightMin);
        result.setCropWidthMin(cropWidthMin);
        result.setBorderColorHighLight(-1);
        result.setCornerColorHighLight(-16711936);
        result.setCornerHitScale(2.0f);
        result.setCornerTouchExtention(cornerTouchExtention);
        result.setBorderTouchExtention(borderTouchExtention);
        result.setCropRatioMin(0.75f);
        result.setCropRatioMax(0.45f);
        result.setOverlayColor(-872415232);
        // The ratio is positive here, so a later setKeepAspectRatio(true) is enough for
        // isAspectRatioEnforced to return true.
        result.setAspectRatio(1.618f);
        result.setGridLineColor(-1);
        result.setGridThickness(gridThickness);
        // Both padding ratios start at zero, which keeps hasPadding false until a caller raises
        // one above zero.
        result.setPaddingHeightRatio(0);
        result.setPaddingWidthRatio(0);
        return result;
    }

    /**
     * Only code in this package or a subclass can change a config, and no setter checks its
     * argument.
     */
    protected void setScaleChangeMin(float scaleChangeMin) {
        this.scaleChangeMin = scaleChangeMin;
    }

    protected void setBorderThickness(int borderThickness) {
        this.borderThickness = borderThickness;
    }

    protected void setKeepAspectRatio(boolean keepAspectRatio) {
        this.keepAspectRatio = keepAspectRatio;
    }

    protected void setScaleChangeMax(float scaleChangeMax) {
        this.scaleChangeMax = scaleChangeMax;
    }

    protected void setCornerSize(int cornerSize) {
        this.cornerSize = cornerSize;
    }

    protected void setCornerHitScale(float hitScale) {
        this.cornerHitScale = hitScale;
    }

    protected void setCornerThickness(int cornerThickness) {
        this.cornerThickness = cornerThickness;
    }

    protected void setCropRatioMin(float cropRatioMin) {
        this.cropRatioMin = cropRatioMin;
    }

    protected void setCropWidthMin(int cropWidthMin) {
        this.cropWidthMin = cropWidthMin;
    }

    protected void setCropRatioMax(float cropRatioMax) {
        this.cropRatioMax = cropRatioMax;
    }

    protected void setCropHeightMin(int cropHeightMin) {
        this.cropHeightMin = cropHeightMin;
    }

    protected void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    protected void setCornerTouchExtention(int cornerTouchExtention) {
        this.cornerTouchExtention = cornerTouchExtention;
    }

    protected void setBorderTouchExtention(int borderTouchExtention) {
        this.borderTouchExtention = borderTouchExtention;
    }

    protected void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    protected void setCornerColor(int cornerColor) {
        this.cornerColor = cornerColor;
    }

    protected void setBorderColorHighLight(int borderColorHighLight) {
        this.borderColorHighLight = borderColorHighLight;
    }

    protected void setCornerColorHighLight(int cornerColorHighLight) {
        this.cornerColorHighLight = cornerColorHighLight;
    }

    protected void setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
    }

    protected void setGridLineColor(int gridLineColor) {
        this.gridLineColor = gridLineColor;
    }

    protected void setGridThickness(int gridThickness) {
        this.gridThickness = gridThickness;
    }

    protected void setPaddingWidthRatio(int paddingWidthRatio) {
        this.paddingWidthRatio = paddingWidthRatio;
    }

    protected void setPaddingHeightRatio(int paddingHeightRatio) {
        this.paddingHeightRatio = paddingHeightRatio;
    }

    public float getScaleChangeMin() {
        return this.scaleChangeMin;
    }

    public float getScaleChangeMax() {
        return this.scaleChangeMax;
    }

    public int getCornerSize() {
        return this.cornerSize;
    }

    public float getCornerHitScale() {
        return this.cornerHitScale;
    }

    public int getCornerThickness() {
        return this.cornerThickness;
    }

    public float getCropRatioMin() {
        return this.cropRatioMin;
    }

    public int getCropWidthMin() {
        return this.cropWidthMin;
    }

    public float getCropRatioMax() {
        return this.cropRatioMax;
    }

    public int getCropHeightMin() {
        return this.cropHeightMin;
    }

    public int getCornerTouchExtention() {
        return this.cornerTouchExtention;
    }

    public int getBorderTouchExtention() {
        return this.borderTouchExtention;
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    public int getCornerColor() {
        return this.cornerColor;
    }

    public int getBorderColorHighLight() {
        return this.borderColorHighLight;
    }

    public int getCornerColorHighLight() {
        return this.cornerColorHighLight;
    }

    public int getOverlayColor() {
        return this.overlayColor;
    }

    public int getBorderThickness() {
        return this.borderThickness;
    }

    public int getGridLineColor() {
        return this.gridLineColor;
    }

    public int getGridThickness() {
        return this.gridThickness;
    }

    public int getPaddingWidthRatio() {
        return this.paddingWidthRatio;
    }

    public int getPaddingHeightRatio() {
        return this.paddingHeightRatio;
    }

    public float getAspectRatio() {
        return this.aspectRatio;
    }

    /**
     * Needs both the flag and a positive ratio, so a ratio of zero or below turns enforcement off
     * even when keepAspectRatio is on. With the create defaults (flag false, ratio 1.618) it
     * returns false.
     */
    public boolean isAspectRatioEnforced() {
        return this.keepAspectRatio && this.aspectRatio > 0.0f;
    }

    /**
     * Either ratio above zero is enough, and negative values count as no padding: setPadding(0, 3)
     * gives true, while setPadding(-2, 0) gives false.
     */
    public boolean hasPadding() {
        return this.paddingWidthRatio > 0 || this.paddingHeightRatio > 0;
    }
}
