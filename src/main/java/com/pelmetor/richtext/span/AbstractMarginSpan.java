/*
 * Base for leading-margin spans that reserve a fixed margin and draw a bullet and an optional
 * background in it. At construction it collects the TextViewListener spans already in the text,
 * sorted by start, as children. bindView and onSizeChanged are forwarded to those children, so
 * nested spans learn the view and a narrower width. drawLeadingMargin calls drawBackground for
 * every line, then chooses by mode whether drawBullet runs.
 */
package com.pelmetor.richtext.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.widget.TextView;

import com.pelmetor.richtext.TextViewListener;

import java.util.Arrays;

/**
 * Note: You shouldn't use this class as span directly, use it as the parent perhaps.
 */
public abstract class AbstractMarginSpan implements LeadingMarginSpan, TextViewListener {

    /**
     * The bullet is only shown on the first line where the span starts.
     */
    public static final int SPAN_MODE_BULLET = 0;

    /**
     * The bullet will just show in every first lines.
     */
    public static final int SPAN_MODE_LINE_FIRST = 1;

    /**
     * The bullet will show in every lines.
     */
    public static final int SPAN_MODE_ALL_LINE = 2;

    /**
     * One of the SPAN_MODE_ constants; any other value draws only the background.
     */
    private int type = SPAN_MODE_BULLET;

    /**
     * Set from h in onSizeChanged and handed to drawBackground and drawBullet as their x
     * coordinate.
     */
    private int spanEnd;

    /**
     * Smallest width accepted so far by onSizeChanged; 0 until the first call.
     */
    private int minStart;

    private int margin;

    private TextViewListener[] children;

    public AbstractMarginSpan(int margin, int type, CharSequence text) {
        this.margin = margin;
        this.type = type;
        Spanned spanned;
        if (text instanceof Spanned) {
            spanned = (Spanned) text;
            // Only spans present in the text when this span is built become children, ordered by
            // their start in that text.
            children = spanned.getSpans(0, text.length(), TextViewListener.class);
            if (children != null && children.length > 0) {
                Arrays.sort(children, new SpanStartComparator(this, spanned));
            }
        }
    }

    protected int getMargin() {
        return this.margin;
    }

    protected void setMargin(int margin) {
        this.margin = margin;
    }

    @Override
    public void onSizeChanged(int w, int h) {
        // The first call records w; later calls go on only when the width shrinks. For example,
        // calls with 300, 320 and 280 reach the children twice, as 300 minus margin and 280 minus
        // margin, while 320 returns early.
        if (minStart == 0) {
            minStart = w;
        } else if (w >= minStart) {
            return;
        }
        if (children != null) {
            minStart = w;
            spanEnd = h;
            int wPass = minStart - margin;
            for (TextViewListener child : children) {
                if (child != this) {
                    // Children get the width less this margin, and the height plus the margin.
                    child.onSizeChanged(wPass, spanEnd + margin);
                }
            }
        }
    }

    /**
     * Draws the bullet at x; dir is the paragraph direction.
     */
    protected abstract void drawBullet(Canvas canvas, Paint p, int x, int dir, int top, int baseline,
            int bottom);

    /**
     * Empty hook; subclasses fill the margin area here.
     */
    protected void drawBackground(Canvas canvas, Paint paint, int x, int top, int bottom) {

    }

    @Override
    public void bindView(TextView view) {
        if (children != null) {
            for (TextViewListener child : children) {
                if (child != this) {
                    child.bindView(view);
                }
            }
        }
    }

    protected int getType() {
        return type;
    }

    protected int getMinStart() {
        return this.minStart;
    }

    @Override
    final public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline,
            int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        drawBackground(c, p, spanEnd, top, bottom);
        // ALL_LINE draws on every line, and LINE_FIRST on each paragraph's first line. BULLET
        // draws only on a first line that begins exactly at this span's start.
        if (type == SPAN_MODE_ALL_LINE) {
            drawBullet(c, p, spanEnd, dir, top, baseline, bottom);
        } else if (type == SPAN_MODE_LINE_FIRST && first) {
            drawBullet(c, p, spanEnd, dir, top, baseline, bottom);
        } else if (type == SPAN_MODE_BULLET && first) {
            Spanned st = (Spanned) text;
            int spanStart = st.getSpanStart(this);
            if (spanStart == start) {
                drawBullet(c, p, spanEnd, dir, top, baseline, bottom);
            }
        }
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return margin;
    }
}
