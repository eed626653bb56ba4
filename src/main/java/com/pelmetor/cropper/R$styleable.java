package com.pelmetor.cropper;

/**
 * Styleable data for ImageCropView. Each ImageCropView_ index is a position in the ImageCropView
 * array, used when reading values from a TypedArray.
 */
public final class R$styleable {
    public static final int[] ImageCropView;
    /**
     * Every index below must equal the slot that the static block fills with the matching
     * attribute id. For example, index 20 reads the slot holding R$attr.aspectRatio.
     */
    public static final int ImageCropView_aspectRatio = 20;
    public static final int ImageCropView_borderColor = 12;
    public static final int ImageCropView_borderColorHighLight = 13;
    public static final int ImageCropView_borderThickness = 2;
    public static final int ImageCropView_borderTouchExtention = 3;
    public static final int ImageCropView_cornerColor = 14;
    public static final int ImageCropView_cornerColorHighLight = 15;
    public static final int ImageCropView_cornerSize = 6;
    public static final int ImageCropView_cornerThickness = 4;
    public static final int ImageCropView_cornerTouchExtention = 5;
    public static final int ImageCropView_cropHeightMin = 9;
    public static final int ImageCropView_cropWidthMin = 8;
    public static final int ImageCropView_gridLineColor = 17;
    public static final int ImageCropView_gridLineRowCol = 19;
    public static final int ImageCropView_gridThickness = 18;
    public static final int ImageCropView_imageMaxScale = 7;
    public static final int ImageCropView_keepAspectRatio = 21;
    public static final int ImageCropView_overlayColor = 16;
    public static final int ImageCropView_paddingHeightRatio = 1;
    public static final int ImageCropView_paddingWidthRatio = 0;
    public static final int ImageCropView_scaleChangeMax = 10;
    public static final int ImageCropView_scaleChangeMin = 11;

    static {
        // The array is ordered by index rather than by attribute id. Reordering any slot without
        // updating the matching ImageCropView_ constant would make attribute reads return the
        // wrong values.
        int[] iArr = new int[22];
        iArr[0] = R$attr.paddingWidthRatio;
        iArr[1] = R$attr.paddingHeightRatio;
        iArr[2] = R$attr.borderThickness;
        iArr[3] = R$attr.borderTouchExtention;
        iArr[4] = R$attr.cornerThickness;
        iArr[5] = R$attr.cornerTouchExtention;
        iArr[6] = R$attr.cornerSize;
        iArr[7] = R$attr.imageMaxScale;
        iArr[8] = R$attr.cropWidthMin;
        iArr[9] = R$attr.cropHeightMin;
        iArr[10] = R$attr.scaleChangeMax;
        iArr[11] = R$attr.scaleChangeMin;
        iArr[12] = R$attr.borderColor;
        iArr[13] = R$attr.borderColorHighLight;
        iArr[14] = R$attr.cornerColor;
        iArr[15] = R$attr.cornerColorHighLight;
        iArr[16] = R$attr.overlayColor;
        iArr[17] = R$attr.gridLineColor;
        iArr[18] = R$attr.gridThickness;
        iArr[19] = R$attr.gridLineRowCol;
        iArr[20] = R$attr.aspectRatio;
        iArr[21] = R$attr.keepAspectRatio;
        // The array is assigned only once it is fully filled, so readers never see a partly built
        // array.
        ImageCropView = iArr;
    }
}
