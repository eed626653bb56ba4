/*
 * Replacement span that draws one drawable several times in a row, with fixed spacing between
 * copies, centred vertically on the text the same way as AnnotationAnchor.
 */
package com.pelmetor.richtext.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

public class RepeatedDrawableSpan extends ReplacementSpan {

    private Drawable drawable;

    private int repeatCount = 1;

    private int baseline;

    private int spacing;

    public RepeatedDrawableSpan(Drawable d, int spacing, int count) {
        this.drawable = d;
        this.spacing = spacing;
        this.repeatCount = count;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, Paint paint) {
        canvas.save();
        // baseline is the top offset recorded by getSize, so getSize must run first; until then
        // the row starts at the text baseline.
        canvas.translate(x, baseline + y);

        int width = 0;

        int dWidth = drawable.getIntrinsicWidth();
        int dHeight = drawable.getIntrinsicHeight();

        for (int i = 0; i < repeatCount; i++) {
            drawable.setBounds(width, 0, width + dWidth, dHeight);
            drawable.draw(canvas);
            width += dWidth + spacing;
        }
        canvas.restore();
    }

    @Override
    public int getSize(Paint p, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            // For example, ascent -30, descent 8 and a 20px drawable give top -(11+10) = -21 and
            // bottom -1.
            int height = drawable.getIntrinsicHeight();
            int fixedHeight = (int) (-p.ascent() - p.descent());
            int top = -(fixedHeight / 2 + height / 2);
            fm.top = top;
            fm.ascent = top;
            baseline = top;
            fm.descent = fm.bottom = top + height;
        }
        // For example, a 20px drawable with spacing 4 and count 3 gives 60 + 8 = 68; with count 1
        // it is just the width, with no spacing.
        return drawable.getIntrinsicWidth() * repeatCount + spacing * (repeatCount - 1);
    }

}
