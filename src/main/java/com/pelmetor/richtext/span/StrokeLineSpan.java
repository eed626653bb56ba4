/*
 * Replacement span that draws a horizontal line across the narrowest width it has been given,
 * placed in the middle of the line, and reports that width as its size. The width comes only from
 * onSizeChanged, so the span has zero width until a parent such as AbstractMarginSpan forwards a
 * size.
 */
package com.pelmetor.richtext.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import com.pelmetor.richtext.TextViewListener;

public class StrokeLineSpan extends ReplacementSpan implements TextViewListener {

    private int width;

    private int color;

    private int strokeWidth;

    public StrokeLineSpan() {
    }

    public StrokeLineSpan(int color, int strokeWidth) {
        this.color = color;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void onSizeChanged(int w, int h) {
        // Keeps the smallest width received; the first call sets it.
        if (width == 0) {
            width = w;
        } else {
            width = Math.min(width, w);
        }
    }

    @Override
    public void bindView(TextView view) {
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, Paint paint) {
        float oldStrokeWidth = paint.getStrokeWidth();
        // A zero stroke width or colour means the paint's own is used; both are restored after
        // drawing so later text is not affected.
        float strokeWidth = this.strokeWidth == 0 ? oldStrokeWidth : this.strokeWidth;
        if (this.strokeWidth != 0) {
            paint.setStrokeWidth(this.strokeWidth);
        }
        int oldColor = paint.getColor();
        if (color != 0) {
            paint.setColor(color);
        }
        // For example, top 0, bottom 30 and stroke 2 give y 14.
        int y1 = (int) ((top + bottom - strokeWidth) / 2f);
        canvas.drawLine(x, y1, x + width, y1, paint);
        paint.setStrokeWidth(oldStrokeWidth);
        paint.setColor(oldColor);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return width;
    }
}
