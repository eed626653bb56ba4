package com.pelmetor.richtext.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.os.Build;

/**
 * A span which implements a bullet-point-like look. Has three modes:
 * <ul>
 * <li>
 * SPAN_MODE_BULLET: the bullet is only shown on the line where the span starts.
 * </li>
 * <li>
 * SPAN_MODE_LINE_FIRST: if your span cross more than one line, only the first line will show
 * bullet.
 * </li>
 * <li>
 * SPAN_MODE_ALL_LINE: if your span cross more than one line, all lines of you span will show
 * bullet.
 * </li>
 * </ul>
 */
public class BulletSpan extends AbstractMarginSpan {

    private int shape = BulletSpan.SHAPE_RECT;
    private int backgroundColor;
    private int color;
    private int size;
    private int indent;

    /**
     * Cached circle path built with the first radius; size is never reassigned after construction,
     * so the cache stays valid.
     */
    private Path circlePath;

    public static final int SHAPE_CIRCLE = 0;
    public static final int SHAPE_RECT = 1;

    public BulletSpan(int mode, int shape, int color, int backgroundColor, int size, int margin,
            int indent, CharSequence text) {
        super(margin, mode, text);
        this.color = color;
        this.backgroundColor = backgroundColor;
        this.size = size;
        this.shape = shape;
        this.indent = indent;
    }

    private void drawCircle(Canvas canvas, Paint p, int x, int dir, int top, int bottom) {
        Style oldStyle = p.getStyle();
        int oldColor = p.getColor();
        if (color != 0) {
            p.setColor(color);
        }
        p.setStyle(Paint.Style.FILL);
        float radius = size / 2f;
        // Hardware-accelerated canvases draw a cached, translated path instead of calling
        // drawCircle.
        if (Build.VERSION.SDK_INT >= 11 && canvas.isHardwareAccelerated()) {
            if (circlePath == null) {
                circlePath = new Path();
                circlePath.addCircle(0.0f, 0.0f, radius, Direction.CW);
            }
            canvas.save();
            // The circle's leftmost point sits at x for left-to-right text; dir of -1 mirrors it
            // to the left of x.
            canvas.translate(dir * radius + x, (top + bottom) / 2.0f);
            canvas.drawPath(circlePath, p);
            canvas.restore();
        } else {
            canvas.drawCircle(x + dir * radius, (top + bottom) / 2.0f, radius, p);
        }
        // Paint color and style are restored because the same Paint is shared with the text
        // drawing.
        p.setColor(oldColor);
        p.setStyle(oldStyle);
    }

    private void drawRect(Canvas canvas, Paint p, int x, int top, int bottom) {
        // Rectangles are inset 4px top and bottom unless every line draws a bullet, so consecutive
        // lines form one bar.
        int auto = getType() == SPAN_MODE_ALL_LINE ? 0 : 4;
        int oldColor = p.getColor();
        Style oldStyle = p.getStyle();
        p.setStyle(Paint.Style.FILL);
        if (color != 0) {
            p.setColor(color);
        }
        canvas.drawRect(x, top + auto, x + size, bottom - auto, p);
        p.setColor(oldColor);
        p.setStyle(oldStyle);
    }

    /**
     * Fills the area between the bullet and the text start with the background color.
     */
    @Override
    protected void drawBackground(Canvas canvas, Paint paint, int x, int top, int bottom) {
        if (backgroundColor == 0) {
            return;
        }
        // The background starts right after the bullet and runs up to the smallest width reported
        // through onSizeChanged.
        x = indent + size + x;
        // With minStart 100, indent 10 and size 6, the fill is 84 wide; zero or negative widths
        // draw nothing.
        int width = getMinStart() - indent - size;
        if (width > 0) {
            int oldColor = paint.getColor();
            Style oldStyle = paint.getStyle();
            paint.setColor(backgroundColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, top, x + width, bottom, paint);
            paint.setColor(oldColor);
            paint.setStyle(oldStyle);
        }
    }

    @Override
    protected void drawBullet(Canvas canvas, Paint p, int x, int dir, int top, int baseline,
            int bottom) {
        // Unknown shape values draw no bullet.
        if (shape == SHAPE_RECT) {
            drawRect(canvas, p, x + indent, top, bottom);
        } else if (shape == SHAPE_CIRCLE) {
            drawCircle(canvas, p, x + indent, dir, top, bottom);
        }
    }
}
