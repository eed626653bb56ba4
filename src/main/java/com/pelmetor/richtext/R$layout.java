package com.pelmetor.richtext;

public final class R$layout {
    /**
     * Layout ids for the image viewer, annotation panel and TeX viewer.
     */
    public static final int image_viewer = 2130903143;
    public static final int panel_annotation = 2130903187;
    public static final int tex_viewer = 2130903268;
}
