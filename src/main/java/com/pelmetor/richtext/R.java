package com.pelmetor.richtext;

public final class R {

    public static final class attr {
        /**
         * Attribute ids read by the TeX view for its text colour and size.
         */
        public static final int texColor = 2130772148;
        public static final int texSize = 2130772147;
    }

    public static final class dimen {
        /**
         * Dimension id for the spacing between lines.
         */
        public static final int inter_line_spacing = 2131296264;
    }

    public static final class drawable {
        /**
         * Drawable ids for annotations, loading state and image placeholders.
         */
        public static final int bg_annotation = 2130837514;
        public static final int ic_annotation = 2130837680;
        public static final int loading = 2130837876;
        public static final int pic_rich_default = 2130837907;
        public static final int progress_large = 2130837935;
    }

    public static final class id {
        /**
         * View ids found in the image and TeX viewer layouts.
         */
        public static final int loading = 2131361935;
        public static final int photo = 2131362137;
        public static final int tex = 2131362316;
    }

    public static final class layout {
        /**
         * Layout ids for the image viewer, annotation panel and TeX viewer.
         */
        public static final int image_viewer = 2130903143;
        public static final int panel_annotation = 2130903187;
        public static final int tex_viewer = 2130903268;
    }

    public static final class style {
        /**
         * Style id for the large progress indicator.
         */
        public static final int AppProgressLarge = 2131099652;
    }

    public static final class styleable {
        /**
         * Index into TeXView; each index must match the position of its id in the array.
         */
        public static final int TeXView_texColor = 1;
        public static final int TeXView_texSize = 0;
        /**
         * Kept in this order, texSize first at index 0 and texColor at index 1.
         */
        public static final int[] TeXView = {2130772147, 2130772148};
    }
}
