/*
 * Draws a line chart of integer values against text labels, one point per label, evenly spaced
 * across the width, with values scaled between a minimum and a maximum. Once a size (from global
 * layout) and data (from setData or the placeholder) both exist, prepare runs a fixed pipeline: it
 * measures labels, shrinks the plot area around them, turns each value into a pixel row and builds
 * the line and axis paths. onDraw only paints these cached results, and only after prepare has set
 * mDataSettled. mYDatas is rewritten in place with pixel rows, so the raw values are kept in
 * mYValues for a later re-layout.
 */
package com.pelmetor.widget.chart;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.pelmetor.widget.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as a global layout listener so that each size change re-runs the layout
 * pipeline.
 */
public class LineChartView extends View implements ViewTreeObserver.OnGlobalLayoutListener {

    private Paint mTextPaint;
    private Paint mLinePaint;
    private Paint mAxisPaint;
    private Paint mDotPaint;
    private Paint mBackgroundPaint;

    private Path mPath;
    private Path mAxisPath;

    private int mHeight;

    private int mWidth;

    private int mMaxY;
    private int mMinY;
    private int mYAxisSepareateCount;

    /**
     * The plot area's size and top-left corner: reset sets them to the full view, and
     * generateYLabelCoordinates then shrinks them.
     */
    private int mChartWidth;
    private int mChartHeight;
    private int mChartSx;
    private int mChartSy;
    /**
     * Label strings, one per point; their count fixes how many X positions exist.
     */
    private List mXLabels;
    /**
     * Raw integer values from setData; after prepare each entry holds the pixel row of its point
     * instead.
     */
    private List mYDatas;

    /**
     * Pixel column of each point, built by generateX.
     */
    private List mXDatas;

    private List mXLabelCoordinates;

    private List mYLabelCoordinates;

    /**
     * Tick texts ordered from the top tick (maximum) down to the minimum.
     */
    private List mYLabels;

    /**
     * Copy of the raw values taken at the start of prepare; onGlobalLayout uses it to restore
     * mYDatas.
     */
    private List mYValues;

    private Point mAxisXEp;

    /**
     * Corner where the two axes meet; mAxisXEp is the right end of the X axis and mAxisYEp the top
     * of the Y axis.
     */
    private Point mAxisSp;

    private Point mAxisYEp;

    private int mChartBackground;

    private int mLineColor;

    private int mAxisColor;

    private int mDotColor;

    private int mTextColor;

    private int mAxisSize;

    private int mDotRadius;

    private int mLineSize;

    private int mFontSize;

    private int mAxisMargin;

    private int mMargin;

    /**
     * True once prepare has filled every list and path that onDraw reads.
     */
    private boolean mDataSettled;

    /**
     * Stays false for the placeholder data, so only background, labels and axes show; setData
     * turns it on.
     */
    private boolean mDrawLine;

    private boolean mAutoScale;

    public LineChartView(Context context) {
        super(context);
        init(null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Placeholder of four empty labels and zero values, so axes and labels can be laid out before
     * setData is called.
     */
    private void assumeData() {
        mXLabels = new ArrayList();
        mYDatas = new ArrayList();
        for (int i = 0; i < 4; i++) {
            mXLabels.add("");
            mYDatas.add(0);
        }
    }

    private void drawAxis(Canvas canvas) {
        canvas.drawPath(mAxisPath, mAxisPaint);
    }

    private void drawBackground(Canvas canvas) {
        // Extends half a pixel past the axis corner to the left and downward, so the fill reaches
        // under the axis strokes.
        canvas.drawRect(mAxisSp.x - 0.5f, mAxisYEp.y, mAxisXEp.x, mAxisSp.y + 0.5f, mBackgroundPaint);
    }

    private void drawDot(Canvas canvas) {
        for (int i = 0; i < mXDatas.size(); i++) {
            canvas.drawCircle((Integer) mXDatas.get(i), (Integer) mYDatas.get(i), mDotRadius, mDotPaint);
        }
    }

    private void drawLabel(Canvas canvas) {
        // X labels are centred on their point's column; Y labels are right-aligned so they end at
        // the reserved label width, just left of the plot.
        mTextPaint.setTextAlign(Align.CENTER);
        for (int i = 0; i < mXLabels.size(); i++) {
            String str = (String) mXLabels.get(i);
            Point coordinate = (Point) mXLabelCoordinates.get(i);
            canvas.drawText(str, coordinate.x, coordinate.y, mTextPaint);
        }
        mTextPaint.setTextAlign(Align.RIGHT);
        for (int i = 0; i < mYLabels.size(); i++) {
            String str = (String) mYLabels.get(i);
            Point coordinate = (Point) mYLabelCoordinates.get(i);
            canvas.drawText(str, coordinate.x, coordinate.y, mTextPaint);
        }
    }

    private void drawLine(Canvas canvas) {
        canvas.drawPath(mPath, mLinePaint);
    }

    private void findMaxMin() {
        // Seeds min and max with the first value and then scans all of them, so at least one value
        // is needed; with auto scale off, the attribute or setter bounds are kept as given.
        if (mAutoScale) {
            mMinY = mMaxY = (Integer) mYDatas.get(0);
            for (int i = 0; i < mYDatas.size(); i++) {
                int y = (Integer) mYDatas.get(i);
                if (mMinY > y) {
                    mMinY = y;
                }
                if (mMaxY < y) {
                    mMaxY = y;
                }
            }
        }
    }

    private void generatePath() {
        // moveTo on the first point keeps the line from starting at the origin; points are joined
        // in list order.
        mPath.reset();
        mPath.moveTo((Integer) mXDatas.get(0), (Integer) mYDatas.get(0));
        for (int i = 1; i < mXDatas.size(); i++) {
            mPath.lineTo((Integer) mXDatas.get(i), (Integer) mYDatas.get(i));
        }
        mAxisPath.reset();
        // The axis is a single polyline from the top of the Y axis down to the corner, then right
        // to the end of the X axis.
        mAxisPath.moveTo(mAxisSp.x, mAxisYEp.y);
        mAxisPath.lineTo(mAxisSp.x, mAxisSp.y);
        mAxisPath.lineTo(mAxisXEp.x, mAxisSp.y);
    }

    private void generateX() {
        // 标签个数决定X坐标
        int step = mChartWidth / mXLabels.size();
        // Each point sits at the centre of an equal slot: width 600 with 4 labels gives step 150
        // and columns sx+75, sx+225, sx+375 and sx+525.
        int offset = step / 2;
        int s = mChartSx + offset;
        mXDatas = new ArrayList();
        for (int i = 0; i < mXLabels.size(); i++) {
            mXDatas.add(i * step + s);
        }
    }

    private void generateXLabelCoordinates() {
        mXLabelCoordinates = new ArrayList();
        int fontSpacing = (int) mTextPaint.getFontSpacing() + 1;
        // ascent is negative, so the text's top (baseline plus ascent) lands one line spacing
        // above the bottom edge, filling the last text row.
        int y = (int) (mHeight - fontSpacing - mTextPaint.ascent()) + 1;
        for (int i = 0; i < mXLabels.size(); i++) {
            String xLabel = (String) mXLabels.get(i);
            int w = (int) mTextPaint.measureText(xLabel + 0.5) / 2;
            Point coordinate = new Point();
            coordinate.x = (Integer) mXDatas.get(i);
            coordinate.y = y;
            // Clamps so that a label centred near either edge keeps its full half-width inside the
            // view.
            coordinate.x = coordinate.x - w < 0 ? w : coordinate.x;
            coordinate.x = coordinate.x + w > mWidth ? mWidth - w : coordinate.x;
            mXLabelCoordinates.add(coordinate);
        }
        mAxisSp = new Point();
        // mChartSx already includes the Y label width, because generateYLabelCoordinates runs
        // first in prepare.
        mAxisSp.x = mChartSx + mAxisMargin;
        mAxisSp.y = mHeight - fontSpacing - mAxisMargin;
        mAxisXEp = new Point();
        mAxisXEp.x = mWidth;
        mAxisXEp.y = mAxisSp.y;
        mAxisYEp = new Point();
        mAxisYEp.x = mAxisSp.x - mAxisSize;
        mAxisYEp.y = 0;
    }

    private void generateY() {
        // Linear map with the minimum at the bottom of the plot and the maximum at mChartSy: for
        // min 0, max 400, height 200 and margin 24, value 100 gives 0.5 × 100 = 50, so row 200 −
        // 50 + 24 = 174.
        float scale = (float) mChartHeight / (float) (mMaxY - mMinY);
        for (int i = 0; i < mYDatas.size(); i++) {
            int y = (Integer) mYDatas.get(i);
            y =  (int) ((y - mMinY) * scale + 0.5f);
            mYDatas.set(i, mChartHeight - y + mChartSy);
        }
    }

    private void generateYLabelCoordinates() {
        int diff = mMaxY - mMinY;
        float small = (float) diff / mYAxisSepareateCount;
        int start = mMinY;
        mYLabels = new ArrayList();
        // Ticks are built from the top down: min 0, max 400 and 4 separations give 400, 300, 200,
        // 100 and 0, each rounded to the nearest integer.
        for (int i = mYAxisSepareateCount; i >= 0; i--) {
            int y = (int) (i * small + start + 0.5);
            mYLabels.add("" + y);
        }
        // The text with the most characters decides how much width is reserved for the Y labels.
        String maxLengthLabel = (String) mYLabels.get(0);
        for (int i = 0; i < mYLabels.size(); i++) {
            String label = (String) mYLabels.get(i);
            if (label.length() > maxLengthLabel.length()) {
                maxLengthLabel = label;
            }
        }
        int labelWidth = (int) mTextPaint.measureText(maxLengthLabel) + 1;
        mChartWidth -= labelWidth;
        mChartSx += labelWidth;

        int fontSpacing = (int) mTextPaint.getFontSpacing() + 1;
        // Reserves the bottom text row for the X labels, plus the gap between labels and axis.
        mChartHeight -= fontSpacing;
        mChartHeight -= mAxisMargin;

        int ascent = (int)-mTextPaint.ascent();
        mYLabelCoordinates = new ArrayList();
        // Ticks are spread evenly over the height above 1.5 line spacings and the axis gap; adding
        // the positive ascent puts each text's top at its tick row.
        float under = (int)(mHeight - fontSpacing * 1.5f - mAxisMargin);
        small = under / mYAxisSepareateCount;
        for (int i = 0; i <= mYAxisSepareateCount; i++) {
            Point point = new Point();
            point.x = labelWidth;
            point.y = (int)(i * small + 0.5) + ascent;
            mYLabelCoordinates.add(point);
        }
    }

    private void init(AttributeSet attrs) {
        // Defaults come first, XML attributes may override them, and the paints are configured
        // last so they read the final values.
        mChartBackground = Color.CYAN;
        mLineColor = Color.BLACK;
        mAxisColor = Color.BLACK;
        mDotColor = Color.BLUE;
        mTextColor = Color.BLACK;

        mAxisSize = 4;
        mDotRadius = 12;
        mLineSize = 4;
        mFontSize = 36;
        mAxisMargin = 12;
        mMargin = 24;
        mAutoScale = true;
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mPath = new Path();
        mAxisPath = new Path();
        mMaxY = 400;
        mMinY = 0;
        mDataSettled = false;
        mDrawLine = false;
        mYAxisSepareateCount = 4;
        // Sizes are only known after layout; the listener stays to follow later size changes.
        getViewTreeObserver().addOnGlobalLayoutListener(this);

        if (attrs != null)
            obtainAttrs(attrs);

        assumeData();

        mLinePaint.setDither(true);
        mLinePaint.setStrokeJoin(Join.ROUND);
        mLinePaint.setStrokeCap(Cap.ROUND);
        mLinePaint.setStyle(Style.STROKE);
        mLinePaint.setColor(mLineColor);
        mLinePaint.setStrokeWidth(mLineSize);

        mTextPaint.setDither(true);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mFontSize);
        mTextPaint.setTextAlign(Align.LEFT);

        mAxisPaint.setAntiAlias(true);
        mAxisPaint.setStyle(Style.STROKE);
        mAxisPaint.setDither(true);
        mAxisPaint.setStrokeJoin(Join.ROUND);
        mAxisPaint.setStrokeCap(Cap.ROUND);
        mAxisPaint.setStyle(Style.STROKE);
        mAxisPaint.setColor(mAxisColor);
        mAxisPaint.setStrokeWidth(mAxisSize);

        mDotPaint.setDither(true);
        mDotPaint.setStyle(Style.FILL);
        mDotPaint.setColor(mDotColor);

        mBackgroundPaint.setDither(true);
        mBackgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mBackgroundPaint.setColor(mChartBackground);
    }

    private void obtainAttrs(AttributeSet attrs) {
        // Dimensions are read as floats and rounded to the nearest pixel; their defaults are raw
        // pixel values.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LineChartView);
        mChartBackground = typedArray.getColor(R.styleable.LineChartView_chartBackground, Color.CYAN);
        mLineColor = typedArray.getColor(R.styleable.LineChartView_curveColor, Color.BLACK);
        mAxisColor = typedArray.getColor(R.styleable.LineChartView_axisColor, Color.BLACK);
        mDotColor = typedArray.getColor(R.styleable.LineChartView_dotColor, Color.BLUE);
        mTextColor = typedArray.getColor(R.styleable.LineChartView_textColor, Color.BLACK);
        float size = 4;
        size = typedArray.getDimension(R.styleable.LineChartView_axisStrokeWidth, size);
        mAxisSize = (int)(size + 0.5);
        size = 12;
        size = typedArray.getDimension(R.styleable.LineChartView_dotRadius, size);
        mDotRadius = (int)(size + 0.5);
        size = 4;
        size = typedArray.getDimension(R.styleable.LineChartView_lineStrokeWidth, size);
        mLineSize = (int)(size + 0.5);
        size = 36;
        size = typedArray.getDimension(R.styleable.LineChartView_fontSize, size);
        mFontSize = (int)(size + 0.5);
        size = 12;
        size = typedArray.getDimension(R.styleable.LineChartView_axisMargin, size);
        mAxisMargin = (int)(size + 0.5);
        mAutoScale = typedArray.getBoolean(R.styleable.LineChartView_autoScale, true);
        mYAxisSepareateCount = typedArray.getInt(R.styleable.LineChartView_yx, 4);
        mMinY = typedArray.getInt(R.styleable.LineChartView_minY, 0);
        mMaxY = typedArray.getInt(R.styleable.LineChartView_maxY, 400);
        typedArray.recycle();
    }

    private void prepare() {
        // The order is required: the Y labels shrink the plot area that generateX and generateY
        // use, generateXLabelCoordinates reads mXDatas, the copy is taken before generateY
        // overwrites mYDatas, and generatePath reads both pixel lists and the axis points.
        mYValues = new ArrayList(mYDatas);
        findMaxMin();
        generateYLabelCoordinates();
        generateX();
        generateXLabelCoordinates();
        generateY();
        generatePath();
        mDataSettled = true;
    }

    private void reset() {
        // Must run before each prepare, because generateYLabelCoordinates subtracts from these
        // fields rather than setting them.
        mChartWidth = mWidth;
        mChartHeight = mHeight;
        mChartHeight -= mMargin * 2;
        mChartSy = mMargin;
        mChartSx = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line and dots come last so they sit over the axes, with the dots over the line.
        if (mDataSettled) {
            drawBackground(canvas);
            drawLabel(canvas);
            drawAxis(canvas);
            if (mDrawLine) {
                drawLine(canvas);
                drawDot(canvas);
            }
        }
    }

    @TargetApi(16)
    @Override
    public void onGlobalLayout() {
        int width = getWidth();
        int height = getHeight();
        // Layout passes that leave the size unchanged return early, so prepare is not repeated.
        if (width == mWidth && height == mHeight) {
            return;
        }
        mWidth = width;
        mHeight = height;
        reset();
        // With no size yet, the data waits for a later layout pass.
        if (mWidth != 0 && mHeight != 0 && mYDatas != null && mXLabels != null) {
            if (mDataSettled) {
                // mYDatas holds pixel rows after prepare; put the values back before preparing again.
                for (int i = 0; i < mYValues.size(); i++) {
                    mYDatas.set(i, mYValues.get(i));
                }
            }
            prepare();
            invalidate();
        }
    }

    /**
     * 是否动态调整坐标轴长度
     */
    public void setAutoScale(boolean autoScale) {
        mAutoScale = autoScale;
    }

    /**
     * The caller's value list is kept and prepare overwrites its entries with pixel rows; before
     * the view has a size, prepare is left to onGlobalLayout.
     */
    public void setData(List xlabels, List y) {
        mXLabels = xlabels;
        mYDatas = y;
        reset();
        mDataSettled = false;
        mDrawLine = true;
        if (mWidth != 0 && mHeight != 0) {
            prepare();
        }
        invalidate();
    }

    /**
     * 设置Y轴最大值
     */
    public void setMaxY(int maxY) {
        // Only used by the next prepare, and only when auto scale is off; the same applies to
        // setMinY.
        mMaxY = maxY;
    }

    /**
     * 设置Y轴最小值
     */
    public void setMinY(int minY) {
        mMinY = minY;
    }
}
