package com.pelmetor.cropper;

/**
 * Each constant is the resource id of one ImageCropView attribute. The values must match what the
 * resource packaging step assigns, so they should only change when resources are regenerated
 * together.
 */
public final class R$attr {
    public static final int aspectRatio = 2130772047;
    public static final int borderColor = 2130772039;
    public static final int borderColorHighLight = 2130772040;
    public static final int borderThickness = 2130772029;
    public static final int borderTouchExtention = 2130772030;
    public static final int cornerColor = 2130772041;
    public static final int cornerColorHighLight = 2130772042;
    public static final int cornerSize = 2130772033;
    public static final int cornerThickness = 2130772031;
    public static final int cornerTouchExtention = 2130772032;
    public static final int cropHeightMin = 2130772036;
    public static final int cropWidthMin = 2130772035;
    public static final int gridLineColor = 2130772044;
    public static final int gridLineRowCol = 2130772046;
    public static final int gridThickness = 2130772045;
    public static final int imageMaxScale = 2130772034;
    public static final int keepAspectRatio = 2130772048;
    public static final int overlayColor = 2130772043;
    public static final int paddingHeightRatio = 2130772028;
    public static final int paddingWidthRatio = 2130772027;
    public static final int scaleChangeMax = 2130772037;
    public static final int scaleChangeMin = 2130772038;
}
