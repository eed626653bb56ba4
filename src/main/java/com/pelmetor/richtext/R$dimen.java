package com.pelmetor.richtext;

public final class R$dimen {
    /**
     * Dimension id for the spacing between lines.
     */
    public static final int inter_line_spacing = 2131296264;
}
