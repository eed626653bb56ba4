/*
 * Per-character span, used by FormattedTextHandler's "cover" format, that draws its text normally
 * and then marks it in its colour. Unfilled, it draws an underline at the descent; filled, it
 * paints a solid block over the glyph that hides it. The mark is as wide as the width cached by
 * getSize.
 */
package com.pelmetor.richtext.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

public class ToggleTextSpan extends MeasuredTextSpan {

    private int width;

    private boolean filled;

    private int color;

    public ToggleTextSpan() {
        this.filled = false;
        this.color = 0xFF80B0BA;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public boolean isFilled() {
        return this.filled;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, Paint paint) {
        // Text is drawn first so the filled block covers it.
        canvas.drawText(text, start, end, x, y, paint);
        paint.setColor(color);
        float auto = 1.8f;
        if (!filled) {
            paint.setStrokeWidth(auto);
            canvas.drawLine(x, y + paint.descent(), x + width, y + paint.descent(), paint);
        } else {
            canvas.drawRect(x, y + paint.ascent(), x + width, y + paint.descent(), paint);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {

    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The measured width is cached for draw, which uses it as the length of the mark.
        width = super.getSize(paint, text, start, end, fm);
        return width;
    }

}
