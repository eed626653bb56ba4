package com.pelmetor.richtext;

public final class R$attr {
    /**
     * Attribute ids read by the TeX view for its text colour and size.
     */
    public static final int texColor = 2130772148;
    public static final int texSize = 2130772147;
}
