/*
 * Draws one horizontal dashed line across the view's measured width, along its top edge. Length,
 * gap, stroke width and color come from styled attributes and fall back to the field defaults.
 * setupPaint builds the paint, path and dash effect once from these values, and onDraw only reuses
 * them.
 */
package com.pelmetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * a horizontal line, with the dash style.
 * 
 */
public class DashLineView extends View {
    /** the dash length. */
    private int mDashLength = 3;
    /** the line length. */
    private int mLineLength = 9;
    /** the line stroke width. */
    private int mStrokeWidth = 3;
    /** the line color. */
    private int mColor = 0xFF00BDE5;

    private Paint mPaint;
    private Path mPath;

    private DashPathEffect mEffect;

    public DashLineView(Context ctx) {
        this(ctx, null);
    }

    public DashLineView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, R.attr.DashLineViewStyle);
    }

    /**
     * constructor.
     * 
     * @param ctx
     *            the context.
     * @param attrs
     *            the attribute set.
     * @param defStyle
     *            the style.
     */
    public DashLineView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.DashLineView,
                defStyle, R.style.DefaultDashLineViewStyle);

        // getDimension returns a float in pixels, and the cast drops the fraction, e.g. 4.5
        // becomes 4.
        mDashLength = (int) array.getDimension(R.styleable.DashLineView_dashLength, mDashLength);
        mLineLength = (int) array.getDimension(R.styleable.DashLineView_lineLength, mLineLength);
        mStrokeWidth = (int) array.getDimension(R.styleable.DashLineView_strokeLineWidth,
                mStrokeWidth);
        mColor = array.getColor(R.styleable.DashLineView_strokeColor, mColor);
        array.recycle();

        setupPaint();
    }

    private void setupPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(mColor);

        mPath = new Path();
        // Intervals alternate on then off: mLineLength pixels are drawn, then mDashLength are
        // skipped, so the defaults give a 12-pixel period. The phase of 1 shifts where the pattern
        // starts by one pixel.
        mEffect = new DashPathEffect(new float[] { mLineLength, mDashLength }, 1);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reset and rebuilt on each draw, so it follows the current width without
        // allocating a new object.
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(getMeasuredWidth(), 0);

        // Applies the dash pattern built in setupPaint; without it the stroke would be one solid
        // line.
        mPaint.setPathEffect(mEffect);

        canvas.drawPath(mPath, mPaint);
    }
}
