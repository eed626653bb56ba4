/*
 * Mutable icon settings with chainable setters: a drawable resource id, with negatives clamped to
 * 0, and a padding used in pixels.
 */
package com.pelmetor.richtext.span;

public class IconStyle {

    int resId;
    int padding;

    /*
     * resId = 0 means no Icon will show
     */
    public IconStyle(int resId, int padding) {
        setResId(resId);
        setPadding(padding);
    }

    public IconStyle setResId(int resId) {
        this.resId = resId < 0 ? 0 : resId;
        return this;
    }

    public IconStyle setPadding(int padding) {
        this.padding = padding;
        return this;
    }
}
