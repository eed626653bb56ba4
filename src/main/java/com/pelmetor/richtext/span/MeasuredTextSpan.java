package com.pelmetor.richtext.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

/**
 * 用于占位一段由TextPaint参数测量而得的文本.
 */
public class MeasuredTextSpan extends ReplacementSpan {

    private int cachedWidth = 0;

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        canvas.drawText(text.subSequence(start, end).toString(), x, y, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // A null fm means a width-only query, so the width from the last full measure is reused;
        // it is 0 if no full measure has happened yet.
        if (fm == null) {
            return cachedWidth;
        } else {

            // Measures the covered text with the current paint so that the placeholder takes the
            // width of the real text.
            cachedWidth = Math.round(StaticLayout.getDesiredWidth(text.subSequence(start, end).toString(), (TextPaint)paint));
            return cachedWidth;
        }
    }
}
