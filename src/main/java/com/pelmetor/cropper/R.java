package com.pelmetor.cropper;

public final class R {

    /**
     * Each constant is the resource id of one ImageCropView attribute. The values must match what the
     * resource packaging step assigns, so they should only change when resources are regenerated
     * together.
     */
    public static final class attr {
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

    /**
     * Resource id of the app_name string. The id is assigned at build time and is not meant to be
     * edited by hand.
     */
    public static final class string {
        public static final int app_name = 2131427350;
    }

    /**
     * Styleable data for ImageCropView. Each ImageCropView_ index is a position in the ImageCropView
     * array, used when reading values from a TypedArray.
     */
    public static final class styleable {
        public static final int[] ImageCropView;
        /**
         * Every index below must equal the slot that the static block fills with the matching
         * attribute id. For example, index 20 reads the slot holding attr.aspectRatio.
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
            iArr[0] = attr.paddingWidthRatio;
            iArr[1] = attr.paddingHeightRatio;
            iArr[2] = attr.borderThickness;
            iArr[3] = attr.borderTouchExtention;
            iArr[4] = attr.cornerThickness;
            iArr[5] = attr.cornerTouchExtention;
            iArr[6] = attr.cornerSize;
            iArr[7] = attr.imageMaxScale;
            iArr[8] = attr.cropWidthMin;
            iArr[9] = attr.cropHeightMin;
            iArr[10] = attr.scaleChangeMax;
            iArr[11] = attr.scaleChangeMin;
            iArr[12] = attr.borderColor;
            iArr[13] = attr.borderColorHighLight;
            iArr[14] = attr.cornerColor;
            iArr[15] = attr.cornerColorHighLight;
            iArr[16] = attr.overlayColor;
            iArr[17] = attr.gridLineColor;
            iArr[18] = attr.gridThickness;
            iArr[19] = attr.gridLineRowCol;
            iArr[20] = attr.aspectRatio;
            iArr[21] = attr.keepAspectRatio;
            // The array is assigned only once it is fully filled, so readers never see a partly built
            // array.
            ImageCropView = iArr;
        }
    }
}
