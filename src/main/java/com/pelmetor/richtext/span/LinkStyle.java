package com.pelmetor.richtext.span;

/**
 * Colour and underline flag read by LinkSpan; colour 0 means the paint's link colour.
 */
public class LinkStyle {
    int color;
    boolean underline;


    public LinkStyle(int color, boolean underline) {
        this.color = color;
        this.underline = underline;
    }
}
