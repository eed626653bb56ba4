package com.pelmetor.richtext;

public final class R$id {
    /**
     * View ids found in the image and TeX viewer layouts.
     */
    public static final int loading = 2131361935;
    public static final int photo = 2131362137;
    public static final int tex = 2131362316;
}
