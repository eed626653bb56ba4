package com.pelmetor.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Paint.Style;
import android.text.style.ReplacementSpan;

/**
 * A Span that draw a color block for the text, it should be placed at the
 * beginning of the text.
 * 
 */
public class ColorBlockSpan extends ReplacementSpan {
    /** the gap that insert between this color block span and text. */
    private int mGap = 16;
    /** width of the block. */
    private int mWidth = 24;
    /** the extra block's height than the text's height. */
    private int mExtra = -6;
    /** the block color. */
    private int mColor = 0xFF00BDE5;

    /**
     * default constructor.
     */
    public ColorBlockSpan() {
        super();
    }

    /**
     * constructor
     * 
     * @param color the block color.
     * @param gap the gap after this block,between the text
     * @param width width of this color block.
     */
    public ColorBlockSpan(int color, int gap, int width) {
        super();
        this.mColor = color;
        this.mGap = gap;
        this.mWidth = width;
    }

    @Override
    public void draw(final Canvas canvas, final CharSequence text, final int start,
            final int end, final float x, final int top, final int y,
            final int bottom, final Paint paint) {
        // The paint is shared with the rest of the text, so its style and color are saved here and
        // restored after the block is drawn.
        Style oldStyle = paint.getStyle();
        int oldColor = paint.getColor();
        paint.setStyle(Style.FILL);
        paint.setColor(mColor);

        // The block spans from ascent to descent around baseline y, moved inward by mExtra at both
        // ends, so a negative value shrinks it. Example: y=100, ascent=-30, descent=8, mExtra=-6
        // gives top 76 and bottom 102.
        canvas.drawRect(x, y + paint.ascent() - mExtra, x + mWidth, y + paint.descent() + mExtra,
                paint);

        paint.setStyle(oldStyle);
        paint.setColor(oldColor);
    }

    @Override
    public int getSize(final Paint paint, final CharSequence text, final int start, final int end,
            final FontMetricsInt fm) {
        // The replaced characters take the block width plus the gap. fm is left untouched, so line
        // height comes from the surrounding text.
        return mWidth + mGap;
    }

    /**
     * set the color of this color block.
     * 
     * @param color the color you want to set to.
     */
    public void setColor(int color) {
        this.mColor = color;
    }

    /**
     * set the extra size out of metrics.
     * 
     * @param extra the extra size of the block,both for top and bottom
     */
    public void setExtra(int extra) {
        this.mExtra = extra;
    }

    /**
     * set the gap between this color block and text.
     * 
     * @param gap the gap between the block and text.
     */
    public void setGap(int gap) {
        this.mGap = gap;
    }

    /**
     * set the width of this color block.
     * 
     * @param width the width of this color block.
     */
    public void setWidth(int width) {
        this.mWidth = width;
    }
}
