package com.pelmetor.richtext;

public final class R$style {
    /**
     * Style id for the large progress indicator.
     */
    public static final int AppProgressLarge = 2131099652;
}
