/*
 * List marker that draws bullet text, optionally in its own colour. When built with a zero margin,
 * it sets the margin to the text's width once bound to a TextView.
 */
package com.pelmetor.richtext.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

/**
 * 带颜色的列表符号.
 */
public class ColoredTextSpan extends AbstractMarginSpan {

    private CharSequence text;
    private int color;

    public ColoredTextSpan(int color, int margin, CharSequence text, CharSequence rule) {
        super(margin, 0, rule);
        this.color = color;
        this.text = text;
    }

    @Override
    protected void drawBullet(Canvas canvas, Paint paint, int x, int top,
                            int y, int bottom, int level) {
        int originalColor = paint.getColor();
        // Colour 0 keeps the paint's colour. The original colour is restored afterwards, so later
        // text is not tinted.
        if (color != 0) {
            paint.setColor(color);
        }
        canvas.drawText(text, 0, text.length(), x, y - paint.ascent(), paint);
        paint.setColor(originalColor);
    }

    @Override
    public void bindView(TextView textView) {
        if (getMargin() == 0) {
            // The margin is measured with the TextView's paint and rounded to the nearest pixel,
            // so 23.4 becomes 23; an explicit nonzero margin is kept.
            int minWidth = (int) (textView.getPaint().measureText(text, 0, text.length()) + .5f);
            setMargin(minWidth);
        }
        super.bindView(textView);
    }
}
