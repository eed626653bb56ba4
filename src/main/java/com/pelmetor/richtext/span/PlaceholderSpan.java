/*
 * Replacement span that draws nothing but reports a fixed width, so the text it covers takes up
 * space without showing.
 */
package com.pelmetor.richtext.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class PlaceholderSpan extends ReplacementSpan {

    /**
     * A package-visible static, so one value applies to every instance.
     */
    static int placeholderWidth = 0x15B38;

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, Paint paint) {
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return placeholderWidth;
    }

}
