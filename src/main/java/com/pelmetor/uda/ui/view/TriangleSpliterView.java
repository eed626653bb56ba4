/*
 * Draws a horizontal line with a triangular notch pointing up at its center, stroked with a color
 * and width read from attributes. The path is rebuilt from the measured size on every measure, and
 * onDraw only strokes it.
 */
package com.pelmetor.uda.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.pelmetor.uda.R;

/**
 * 三角形分割线（等腰三角形）,此view依赖宽度和高度
 * 高度一般来说不需要修改,宽度宜与基准view一致
 *
 */
public class TriangleSpliterView extends View {

    private int strokeWidth = 3;
    private int strokeColor = 0xFF00BDE5;

    private Path path;
    private Paint strokePaint;

    public TriangleSpliterView(Context context) {
        this(context, null);
    }

    public TriangleSpliterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleSpliterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }


    /**
     * 读取配置项
     * @param attrs
     */
    private void readAttributes(AttributeSet attrs) {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        path = new Path();

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.TriangleSpliterView);
        strokeColor = array.getColor(1, strokeColor);
        // Index 0 is read as the stroke width in pixels and index 1 as the color; missing values
        // keep the defaults.
        strokeWidth = array.getDimensionPixelSize(0, strokeWidth);
        array.recycle();

        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, strokePaint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The line sits one stroke width plus a pixel above the bottom. The notch's half-width
        // equals the view height, and its tip is at y 1. For example, width 400, height 20 and
        // stroke 3 give a baseline at 16, a notch from x 180 to 220 and a tip at (200, 1).
        int baseline = height - strokeWidth - 1;

        path.reset();
        path.moveTo(0, baseline);
        path.lineTo(width / 2 - height, baseline);
        path.lineTo(width / 2, 1);
        path.lineTo(width / 2 + height, baseline);
        path.lineTo(width, baseline);

    }
}
