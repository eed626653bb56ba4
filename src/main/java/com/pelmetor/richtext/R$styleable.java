package com.pelmetor.richtext;

public final class R$styleable {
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
