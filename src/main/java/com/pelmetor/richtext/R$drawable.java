package com.pelmetor.richtext;

public final class R$drawable {
    /**
     * Drawable ids for annotations, loading state and image placeholders.
     */
    public static final int bg_annotation = 2130837514;
    public static final int ic_annotation = 2130837680;
    public static final int loading = 2130837876;
    public static final int pic_rich_default = 2130837907;
    public static final int progress_large = 2130837935;
}
