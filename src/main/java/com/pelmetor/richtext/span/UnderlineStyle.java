package com.pelmetor.richtext.span;

/**
 * Colour and thickness for StyledUnderlineSpan; setWidth turns any zero or negative width into 1.
 */
public class UnderlineStyle {

    int color;
    float width;

    public UnderlineStyle(int color, float width) {
        setColor(color);
        setWidth(width);
    }

    public void setWidth(float width) {
        this.width = width <= 0 ? 1 : width;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
