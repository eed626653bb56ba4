package com.pelmetor.richtext.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * 空格SPAN
 */
public class SpacerSpan extends ReplacementSpan {

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Width equals three and a half widths of "x" in the current paint; nothing is drawn.
        return (int)(3.5f * paint.measureText("x"));
    }
}
