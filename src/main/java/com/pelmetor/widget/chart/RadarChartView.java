/*
 * Draws a radar chart in which each axis is a named value, spread at equal angles around the
 * view's centre. setAxis stores the axes and precomputes unit direction vectors (sine and cosine
 * pairs) in mVertexes, and every drawing step scales these by a radius. onDraw moves the origin to
 * the centre and draws, in order, the concentric scale polygons with their values, the coloured
 * axis lines with names, and the filled value polygon on top. onMeasure sets a height that fits
 * the radius, the axis extension and one line of axis text above and below. A single shared Paint
 * is reconfigured by each drawing step.
 */
package com.pelmetor.widget.chart;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.pelmetor.widget.R;

import java.util.ArrayList;
import java.util.List;

public class RadarChartView extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 雷达坐标各点
    private float[] mVertexes;
    // 轴
    private List mAxis;
    // 奇数轴时多余的高度
    private int mRedundantLen = 0;

    // 闭合区域边框颜色
    private int mStrokeColor = 0xFF000000;
    // 闭合区域填充颜色
    private int mFillColor = 0x88000000;
    // 线宽
    private int mStrokeWidth = 0x2;
    // 刻度文本大小
    private int mScaleTextSize = 28;
    // 刻度文本颜色
    private int mScaleTextColor = 0xFF424242;
    // 刻度颜色
    private int mScaleColor = 0xFF00BDE5;
    // 轴文本大小
    private int mAxisTextSize = 32;
    // 刻度间隔数
    private int mScaleCount = 7;

    // 半径
    private int mRadius = 0x100;
    // 伸出部分长度
    private int mExtraAxis = 0x20;
    // 最大值
    private float mMaxValue = 7f;
    // 轴颜色
    private int[] mAxisColorSchema = new int[] { 0xFF27BD66 };
    // 路径
    private Path mPath = new Path();

    public RadarChartView(Context context) {
        this(context, null);
    }

    public RadarChartView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.RadarChartViewStyle);
    }

    public RadarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr, R.style.DefaultRadarChartViewStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RadarChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr, defStyleRes);
    }

    // 计算雷达坐标各点的位置
    private void computeVertexes() {
        int len = mAxis.size();
        double deg = 2 * Math.PI / len;
        // Starting one step before −π puts the first axis at −π, where sin is 0 and cos is −1,
        // which points straight up on screen; with 4 axes the order is up, left, down, right.
        double past = -Math.PI - deg;

        mVertexes = new float[len * 2];
        for (int i = 0; i < len; i++) {
            past += deg;
            mVertexes[i * 2] = (float) Math.sin(past);
            mVertexes[i * 2 + 1] = (float) Math.cos(past);
        }
    }

    private void drawAxis(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setTextSize(mAxisTextSize);
        int len = mAxis.size();
        float apexXOffset;
        float apexYOffset;
        // Axis lines reach past the outermost ring by mExtraAxis, and their colours cycle through
        // the schema.
        int realRadius = mRadius + mExtraAxis;
        for (int i = 0; i < len; i++) {
            // 画轴线
            apexXOffset = mVertexes[i * 2] * realRadius;
            apexYOffset = mVertexes[i * 2 + 1] * realRadius;
            mPaint.setColor(getAxisColor(i));
            canvas.drawLine(0, 0, apexXOffset, apexYOffset, mPaint);
            // 画轴文本
            float w = mPaint.measureText((String) ((Pair) mAxis.get(i)).first);
            // Near-vertical axes centre the name on the tip; left-pointing axes shift it by its
            // full width so it ends at the tip, and right-pointing axes start it there.
            if (Math.abs(apexYOffset) >= Math.abs(apexXOffset)) {
                // 垂直部分
                apexXOffset -= w / 2;
            } else {
                // 水平部分
                if (apexXOffset < 0) {
                    apexXOffset -= w;
                }
            }
            // 检验垂直部分
            if (apexYOffset < 0) {
                apexYOffset -= mPaint.descent();
            } else if (apexYOffset > 0) {
                apexYOffset -= mPaint.ascent();
            }
            canvas.drawText((String) ((Pair) mAxis.get(i)).first, apexXOffset, apexYOffset, mPaint);
        }
    }

    // 画闭合区域
    private void drawClosure(Canvas canvas) {
        mPath.reset();
        int len = mAxis.size();
        int value;
        float xOffset;
        float yOffset;
        for (int i = 0; i < len; i++) {
            // Value to pixels is value / mMaxValue × mRadius, truncated: with maximum 7 and radius
            // 256, a value of 3 gives 109.7, so 109. The second field of each pair is read as an
            // Integer.
            value = (int) (((int) (Integer) ((Pair) mAxis.get(i)).second / mMaxValue * mRadius));
            xOffset = mVertexes[i * 2] * value;
            yOffset = mVertexes[i * 2 + 1] * value;
            if (i == 0) {
                mPath.moveTo(xOffset, yOffset);
            } else {
                mPath.lineTo(xOffset, yOffset);
            }
        }
        // Filled first and then stroked, so the border lies over the fill.
        mPath.close();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mFillColor);
        canvas.drawPath(mPath, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mStrokeColor);
        mPaint.setStrokeWidth(mStrokeWidth);
        canvas.drawPath(mPath, mPaint);
    }

    // 画刻度
    private void drawScale(Canvas canvas) {
        mPaint.setTextSize(mScaleTextSize);
        mPaint.setStrokeWidth(mStrokeWidth);
        // Scale values are drawn 0.8 × text size to the left of the centre line.
        int strH = (int) (-.8f * mScaleTextSize);
        int count = mAxis.size();
        float top = 0;
        int current = 0;
        // Integer steps: radius 256 with 7 scales gives step 36, so the outermost ring is at 252;
        // the value labels step by mMaxValue / mScaleCount and are truncated when drawn.
        int step = mRadius / mScaleCount;
        float valueS = mMaxValue / mScaleCount;
        float valueL = 0f;
        float fh = mPaint.descent();
        for (int j = 0; j < mScaleCount; j++) {
            // 多边形
            current += step;
            valueL += valueS;
            mPath.reset();
            top = 0;
            for (int i = 0; i < count; i++) {
                float x = mVertexes[i * 2] * current;
                float y = mVertexes[i * 2 + 1] * current;
                if (i == 0) {
                    mPath.moveTo(x, y);
                    // 刻度值画在第一个顶点旁
                    top = y;
                } else {
                    mPath.lineTo(x, y);
                }
            }
            mPath.close();
            mPaint.setColor(mScaleColor);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(mPath, mPaint);
            // 刻度值
            mPaint.setColor(mScaleTextColor);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawText("" + (int) valueL, strH, top + fh, mPaint);
        }
    }

    /**
     * Seven sample axes with values 0 to 6 and five colours; init uses them only in the layout
     * editor.
     */
    private void generateTest() {
        int len = 7;
        List list = new ArrayList(len);
        for (int i = 0; i < len; i++) {
            list.add(new Pair("axis " + i, i));
        }
        setAxis(list);
        setAxisColorSchema(0xFF00BDE5, 0xFFCADB45, 0xFF879764, 0xFF27BD66, 0xFFFFD02D);
    }

    private int getAxisColor(int idx) {
        // Colours repeat by index modulo the schema length, so a shorter schema cycles.
        return mAxisColorSchema[idx % mAxisColorSchema.length];
    }

    private void init(AttributeSet attrs, int defStyle, int defaultStyle) {
        // Attributes resolve from XML, then the theme attribute, then the default style; the field
        // initialisers are the last fallback.
        if (isInEditMode()) {
            generateTest();
        }
        // 主题属性
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RadarChartView,
                defStyle, defaultStyle);
        mStrokeColor = typedArray.getColor(R.styleable.RadarChartView_closureStrokeColor, mStrokeColor);
        mFillColor = typedArray.getColor(R.styleable.RadarChartView_fillColor, mFillColor);
        mStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.RadarChartView_scaleThickness, mStrokeWidth);
        mScaleTextSize = typedArray.getDimensionPixelSize(R.styleable.RadarChartView_scaleTextSize, mScaleTextSize);
        mScaleTextColor = typedArray.getColor(R.styleable.RadarChartView_scaleTextColor, mScaleTextColor);
        mAxisTextSize = typedArray.getDimensionPixelSize(R.styleable.RadarChartView_axisTextSize, mAxisTextSize);
        mScaleCount = typedArray.getInt(R.styleable.RadarChartView_scaleCount, mScaleCount);
        mScaleColor = typedArray.getColor(R.styleable.RadarChartView_scaleColor, mScaleColor);
        mRadius = typedArray.getDimensionPixelSize(R.styleable.RadarChartView_radius, mRadius);
        mExtraAxis = typedArray.getDimensionPixelSize(R.styleable.RadarChartView_extraAxisLength, mExtraAxis);
        mMaxValue = typedArray.getFloat(R.styleable.RadarChartView_scaleMaxValue, mMaxValue);
        typedArray.recycle();

        // 防锯齿
        mPaint.setAntiAlias(true);
        // 抖动
        mPaint.setDither(true);
        mPaint.setSubpixelText(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAxis != null) {
            canvas.save();

            // The origin is lowered by half the height trimmed in onMeasure, so the figure stays
            // centred in the shorter view.
            canvas.translate(getWidth() / 2, getHeight() / 2 + mRedundantLen / 2);

            drawScale(canvas);
            drawAxis(canvas);
            drawClosure(canvas);

            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mPaint.setTextSize(mAxisTextSize);
        // 上下的刻度是一定得显示完
        int h = (int) ((mRadius + mExtraAxis - mPaint.ascent() + mPaint.descent()) * 2);
        mRedundantLen = 0;
        // 当轴数为奇数的时候
        if (mAxis != null && mAxis.size() % 2 == 1) {
            // With an odd axis count one tip points straight up and the lowest tips sit π/len off
            // vertical, reaching down only R·cos(π/len); for 5 axes and R 288 this trims (1 − cos
            // 36°) × 288 ≈ 55 px.
            double delAngle = 2 * Math.PI / mAxis.size() / 2;
            double realRadius = mRadius + mExtraAxis;
            mRedundantLen = (int) ((1.0 - Math.cos(delAngle)) * realRadius);
            h -= mRedundantLen;
        }
        int height = h;
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    /**
     * 设置轴
     *
     * @param axis
     *            <Pair<轴名, 刻度值>>
     */
    public RadarChartView setAxis(List axis) {
        // The direction vectors are recomputed here; returns this so calls can be chained.
        mAxis = axis;
        computeVertexes();
        return this;
    }

    /**
     * 设置轴颜色方案
     *
     * @param schema
     *            颜色
     */
    public RadarChartView setAxisColorSchema(int... schema) {
        mAxisColorSchema = schema;
        return this;
    }

    /**
     * 设置轴颜色方案
     *
     * @param schema
     *            颜色id
     */
    public RadarChartView setAxisColorSchemaRes(int... schema) {
        // Each resource id is resolved to a colour and written back into the same array.
        mAxisColorSchema = schema;
        int len = schema.length;
        Resources resources = getContext().getResources();
        for (int i = 0; i < len; i++) {
            mAxisColorSchema[i] = resources.getColor(schema[i]);
        }
        return this;
    }
}
