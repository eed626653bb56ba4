/*
 * Draws a circular progress ring with up to three blocks of centered text. A background ring, a
 * foreground arc for the progress, and a secondary arc that continues from where the first ends
 * are all scaled by the max value. Sizes, colors, texts and values come from XML attributes, with
 * defaults set in init, and setters change them later and can schedule a redraw. onDraw centers
 * the center text on the middle of the view and places the top and bottom blocks above and below
 * it with the configured gaps. One Paint and one RectF are reused across the drawing steps.
 */
package com.pelmetor.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

    /**
     * 进度背景颜色
     */
    private int mColorProgressBackground;

    /**
     * 进度前景颜色
     */
    private int mColorProgressForeground;

    /**
     * 第二进度前景颜色
     */
    private int mColorSecondaryProgressForeground;


    /**
     * 圆半径
     */
    private int mRadius;

    /**
     * 环的宽度
     */
    private int mRingThickness;

    /**
     * 内圈文字尺寸
     */
    private int mCenterTextSize;

    /**
     * 内圈文字颜色
     */
    private int mColorCenterText;

    /**
     * 中间文字
     */
    private String mCenterText = "";

    /**
     * 进度最大值
     */
    private int mMaxValue;

    /**
     * 绘图工具
     */
    private Paint mPaint;

    /**
     * 前景环绘制大小矩形
     */
    private RectF mRect;

    /**
     * 内圈文字间距
     */
    private int mInnerTextLinespace ;

    /**
     * 当前进度
     */
    private int mProgress;
    
    /**
     * 第二进度
     */
    private int mSecondProgress;

    /**
     * 顶部文字
     */
    private String mTopText;

    /**
     * 顶部文字尺寸
     */
    private int mTopTextSize;

    /**
     * 顶部文字颜色
     */
    private int mColorTopText;

    /**
     * 底部文字
     */
    private String mBottomText;

    /**
     * 底部文字大小
     */
    private int mBottomTextSize;

    /**
     * 底部文字颜色
     */
    private int mColorBottomText;

    /**
     * 顶部文字和进度环之间的间距
     */
    private int mGapTopToCenter;

    /**
     * 底部文字和进度环之间的间距
     */
    private int mGapBottomToCenter;
    
    //defalt value
    private static final int DEFAULT_RADIUS = 100;
    /**
     * These defaults are raw pixel values, used when no attribute or style overrides them.
     */
    private static final int DEFAULT_TEXT_LINE_SPACE = 5;
    private static final int DEFAULT_RING_THICKNESS = 10;

    private static final int DEFAULT_PROGRESS_FOREGROUND_COLOR = Color.BLUE;
    private static final int DEFAULT_PROGRESS_BACKGROUND_COLOR = Color.GRAY;

    private static final int DEFAULT_SECONDARY_FOREGROUND_COLOR = Color.YELLOW;

    private static final int DEFAULT_GAP_BETWEEN_TOP_AND_CENTER = 10;
    private static final int DEFAULT_GAP_BETWEEN_BOTTOM_AND_CENTER = 10;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        // Uses the CircleProgressViewStyle theme attribute as the default style, so a theme can
        // set values for every instance.
        this(context, attrs, R.attr.CircleProgressViewStyle);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr, R.style.DefaultCircleProgressViewStyle);
    }

    @TargetApi(21)
    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns the y of the bottom edge of the center text block, which is treated as lines of
     * mCenterTextSize height separated by mInnerTextLinespace and centered on centerY. For "A\nB"
     * at size 25 with spacing 5, the block is 2 * 25 + 5 = 55 high, half of it rounds to 28, and
     * the bottom is centerY + 28. mCenterText must not be null here.
     */
    private int getInnerTextBottom(Canvas canvas,int centerX,int centerY) {

        //获取所有字符串
        String[] strings = mCenterText.split("\n");
        int length = strings.length;
        int height = mCenterTextSize;
        int totalHeight = length * height + (length - 1) * mInnerTextLinespace;
        int actualBottom = Math.round(totalHeight/2f) + centerY;

        return actualBottom;
    }

    /**
     * Mirror of getInnerTextBottom: it uses the same block height and puts the top edge at centerY
     * minus the rounded half, which is centerY - 28 in that example.
     */
    private int getInnerTextTop(Canvas canvas,int centerX,int centerY){
        String[] strings = mCenterText.split("\n");
        int length = strings.length;
        int height = mCenterTextSize;
        int totalHeight = length * height + (length - 1) * mInnerTextLinespace;
        int actualTop = centerY - Math.round(totalHeight/2f);

        return actualTop;
    }

    private void init(AttributeSet attrs,int defaultStyleAttr,int defaultStyleRes){
        //初始化基本属性
        mRadius = DEFAULT_RADIUS;
        mRingThickness = DEFAULT_RING_THICKNESS;
        mColorCenterText = DEFAULT_PROGRESS_FOREGROUND_COLOR;
        mColorProgressBackground = DEFAULT_PROGRESS_BACKGROUND_COLOR;
        mColorProgressForeground = DEFAULT_PROGRESS_FOREGROUND_COLOR;
        mInnerTextLinespace = DEFAULT_TEXT_LINE_SPACE;
        // This is derived from the default radius before attributes are read, so it is round(100 /
        // 4) = 25, and a styled circleRadius does not change it.
        mCenterTextSize = Math.round(mRadius/4f);
        mColorTopText = mColorCenterText;
        mColorBottomText = mColorCenterText;
        mColorSecondaryProgressForeground = DEFAULT_SECONDARY_FOREGROUND_COLOR;
        mTopTextSize = mCenterTextSize;
        mBottomTextSize = mCenterTextSize;
        mMaxValue = 100;
        mGapTopToCenter = DEFAULT_GAP_BETWEEN_TOP_AND_CENTER;
        mGapBottomToCenter = DEFAULT_GAP_BETWEEN_BOTTOM_AND_CENTER;

        //初始化自定义属性
        if(null != attrs){
            // Order matters here. The top and bottom colors fall back to the center text color
            // resolved just before them, and the top and bottom sizes fall back to the resolved
            // center size. The secondary color, gaps, max value and both progress values fall back
            // to constants instead.
            TypedArray array = getContext().obtainStyledAttributes(attrs,R.styleable.CircleProgressView,defaultStyleAttr,defaultStyleRes);

            mRadius = array.getDimensionPixelSize(R.styleable.CircleProgressView_circleRadius,mRadius);
            mRingThickness = array.getDimensionPixelSize(R.styleable.CircleProgressView_ringThickness,mRingThickness);
            mColorCenterText = array.getColor(R.styleable.CircleProgressView_colorProgressText,mColorCenterText);
            mColorTopText = array.getColor(R.styleable.CircleProgressView_topTextColor,mColorCenterText);
            mColorBottomText = array.getColor(R.styleable.CircleProgressView_BottomTextColor, mColorCenterText);
            // A text attribute that is not set comes back from getString as null, which replaces
            // the empty initial center text.
            mCenterText = array.getString(R.styleable.CircleProgressView_progressText);
            mTopText = array.getString(R.styleable.CircleProgressView_topText);
            mBottomText = array.getString(R.styleable.CircleProgressView_bottomText);
            mColorProgressBackground = array.getColor(R.styleable.CircleProgressView_colorProgressBackground,mColorProgressBackground);
            mColorProgressForeground = array.getColor(R.styleable.CircleProgressView_colorProgressForeground,mColorProgressForeground);
            mColorSecondaryProgressForeground = array.getColor(R.styleable.CircleProgressView_colorSecondaryProgressForeground,DEFAULT_SECONDARY_FOREGROUND_COLOR);
            mCenterTextSize = array.getDimensionPixelSize(R.styleable.CircleProgressView_progressTextSize,mCenterTextSize);
            mTopTextSize = array.getDimensionPixelSize(R.styleable.CircleProgressView_topTextSize,mCenterTextSize);
            mBottomTextSize = array.getDimensionPixelSize(R.styleable.CircleProgressView_bottomTextSize,mCenterTextSize);
            mGapTopToCenter = array.getDimensionPixelSize(R.styleable.CircleProgressView_gapBetweenTopAndCenter,DEFAULT_GAP_BETWEEN_TOP_AND_CENTER);
            mGapBottomToCenter = array.getDimensionPixelSize(R.styleable.CircleProgressView_gapBetweenBottomAndCenter,DEFAULT_GAP_BETWEEN_BOTTOM_AND_CENTER);
            mMaxValue = array.getInt(R.styleable.CircleProgressView_maxValue,100);
            mProgress = array.getInt(R.styleable.CircleProgressView_progress_percent,0);
            mSecondProgress = array.getInt(R.styleable.CircleProgressView_secondary_progress_percent,0);
            array.recycle();
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // Center alignment makes the x given to drawText the middle of each line, so every text
        // block is centered horizontally on centerX.
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 绘制背景环
     * @param centerX
     * @param centerY
     */
    protected void drawBackgroundRing(Canvas canvas,int centerX,int centerY){
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingThickness);
        mPaint.setColor(mColorProgressBackground);
        // A stroke is centered on its path, so the path radius is mRadius minus half the
        // thickness, which keeps the outer edge at mRadius. With 100 and 10 the path sits at 95
        // and the stroke covers 90 to 100.
        canvas.drawCircle(centerX,centerY,mRadius - mRingThickness / 2f,mPaint);
    }

    /**
     * 绘制底部文字
     * @param canvas
     * @param centerX
     * @param centerY
     */
    protected void drawBottomText(Canvas canvas,int centerX,int centerY){
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColorBottomText);
        mPaint.setTextSize(mBottomTextSize);

        // Replaces a null center text with an empty string so getInnerTextBottom can split it. An
        // empty string still splits into one element, so the bottom text is placed as if below one
        // center line.
        if(TextUtils.isEmpty(mCenterText)){
            mCenterText = "";
        }
        String[] strings = mBottomText.split("\n");
        int length = strings.length;
        int height = mBottomTextSize;
        int totalHeight = length * height + (length - 1) * mInnerTextLinespace;
        // Baseline of the first bottom line: below the inner text, then the gap, then one line
        // height.
        int actualTop = getInnerTextBottom(canvas,centerX,centerY) + mGapBottomToCenter + height;

        // Each following line moves down by one text size plus the inner line spacing. With the
        // inner bottom at 128, a gap of 10 and size 25, the first baseline is at 163 and the next
        // at 193.
        for(String s : strings){
            canvas.drawText(s,centerX,actualTop,mPaint);
            actualTop += height + mInnerTextLinespace;
        }


    }

    /**
     * 绘制前景环
     * @param canvas
     * @param centerX
     * @param centerY
     */
    protected void drawForegroundRing(Canvas canvas,int centerX,int centerY){
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingThickness);
        mPaint.setColor(mColorProgressForeground);
        // The rectangle is created once and shared with drawSecondaryForegroundRing.
        if(null == mRect){
            mRect = new RectF();
        }
        // setEmpty and offset collapse the rect onto the center point, and the negative inset then
        // grows it outward by mRadius minus half the thickness. This gives the same circle as the
        // background ring; with 100 and 10 it spans the center plus or minus 95.
        mRect.setEmpty();
        mRect.offset(centerX,centerY);
        mRect.inset(mRingThickness / 2f - mRadius, mRingThickness / 2f - mRadius);
        // The float cast avoids integer division. Progress 25 of 100 sweeps 90 degrees clockwise,
        // starting from 90 degrees at the bottom of the circle.
        float sweepAngle = (float)mProgress /mMaxValue * 360f;
        canvas.drawArc(mRect, 90, sweepAngle, false, mPaint);

    }

    /**
     * 绘制内圈文字
     * @param canvas
     * @param centerX
     * @param centerY
     */
    protected void drawInnerText(Canvas canvas,int centerX,int centerY){
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColorCenterText);
        mPaint.setTextSize(mCenterTextSize);

        // Each baseline sits one text size below its line's top. For "A\nB" at size 25, spacing 5
        // and centerY 100, the top is 72 and the baselines are 97 and 127.
        int actualTop = getInnerTextTop(canvas, centerX, centerY);
        String[] strings = mCenterText.split("\n");
        int height = mCenterTextSize;

        for(String s : strings){
            canvas.drawText(s,centerX,actualTop + height,mPaint);
            actualTop = actualTop + height + mInnerTextLinespace;
        }
    }

    /**
     * 绘制第二进度
     * @param canvas
     * @param centerX
     * @param centerY
     */
    protected void drawSecondaryForegroundRing(Canvas canvas,int centerX,int centerY){
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingThickness);
        mPaint.setColor(mColorSecondaryProgressForeground);
        if(null == mRect){
            mRect = new RectF();
        }
        mRect.setEmpty();
        mRect.offset(centerX,centerY);
        mRect.inset(mRingThickness / 2f - mRadius, mRingThickness / 2f - mRadius);
        // The secondary arc starts where the primary arc ends, so its value is an added length
        // rather than a position. Progress 25 and secondary 10 of 100 draw from 180 degrees with a
        // 36 degree sweep.
        float sweepAngle = (float)mSecondProgress /mMaxValue * 360f;
        float startAngle = (float)mProgress / mMaxValue * 360f + 90;
        canvas.drawArc(mRect, startAngle, sweepAngle, false, mPaint);
    }

    /**
     * 绘制顶部文字
     * @param canvas
     * @param centerX
     * @param centerY
     */
    protected void drawTopText(Canvas canvas ,int centerX ,int centerY){
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColorTopText);
        mPaint.setTextSize(mTopTextSize);

        // Same null guard as in drawBottomText, needed because getInnerTextTop splits the center
        // text.
        if(TextUtils.isEmpty(mCenterText)){
            mCenterText = "";
        }
        String[] strings = mTopText.split("\n");
        int length = strings.length;
        int height = mTopTextSize;
        int totalHeight = length * height + (length - 1) * mInnerTextLinespace;
        // The top block ends one gap above the center text. One top line of size 25, above an
        // inner top of 72 with a gap of 10, starts at 72 - 10 - 25 = 37, so its baseline is 62.
        int actualTop = getInnerTextTop(canvas,centerX,centerY) - mGapTopToCenter - Math.round(totalHeight);

        for(String s : strings){
            canvas.drawText(s,centerX,actualTop + height,mPaint);
            actualTop = actualTop + height + mInnerTextLinespace;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        int targetWidth = getWidth();
        int targetHeight = getHeight();

        if(targetWidth > 0 && targetHeight > 0){
            int centerX = Math.round(targetWidth / 2f);
            int centerY = Math.round(targetHeight / 2f);

            // The rings are drawn first so the texts lie over them. Each arc is skipped when its
            // value is zero or less, and each text block when its text is null or empty.
            drawBackgroundRing(canvas, centerX, centerY);

            if (mProgress > 0) {
                drawForegroundRing(canvas, centerX, centerY);
            }
            
            if(mSecondProgress > 0){
                drawSecondaryForegroundRing(canvas,centerX,centerY);
            }

            if (!TextUtils.isEmpty(mCenterText)) {
                drawInnerText(canvas, centerX, centerY);
            }

            if(!TextUtils.isEmpty(mTopText)){
                drawTopText(canvas, centerX, centerY);
            }

            if(!TextUtils.isEmpty(mBottomText)){
                drawBottomText(canvas,centerX,centerY);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The final size ignores the measure specs: it is always the ring's diameter plus padding.
        // Radius 100 with 8 pixels of padding on each side measures 216 by 216.
        int desiredWidth =  getPaddingLeft() + mRadius * 2 + getPaddingRight();
        int desiredHeight =  getPaddingTop() + mRadius * 2 + getPaddingBottom();

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    public void setBootomText(String bootomText) {
        setBootomText(bootomText, true);
    }

    /**
     * postInvalidate schedules a redraw and may be called off the UI thread. Passing false lets
     * several setters be applied before a single redraw.
     */
    public void setBootomText(String bootomText,boolean invalidate) {
        mBottomText = bootomText;
        if(invalidate){
            postInvalidate();
        }
    }

    public void setInnerText(String innerText) {
        setInnerText(innerText, true);
    }

    public void setInnerText(String innerText,boolean invalidate) {
        mCenterText = innerText;
        if(invalidate){
            postInvalidate();
        }
    }

    public void setMaxValue(int maxValue){
        setMaxValue(maxValue,true);
    }

    public void setMaxValue(int maxValue,boolean invalidate){
        mMaxValue = maxValue;
        if(invalidate){
            postInvalidate();
        }
    }

    public void setProgress(int progress){
        setProgress(progress, true);
    }

    /**
     * The value is stored as given. The arc length is progress divided by the max value times 360
     * degrees, and a value of zero or less draws no foreground arc.
     */
    public void setProgress(int progress, boolean invalidate){
        mProgress = progress;
        if(invalidate){
            postInvalidate();
        }
    }

    public void setSecondaryProgress(int progress){
        setSecondaryProgress(progress,true);
    }

    /**
     * Changing progress also shifts where the secondary arc starts.
     */
    public void setSecondaryProgress(int progress,boolean invalidate){
        mSecondProgress = progress;
        if(invalidate){
            postInvalidate();
        }
    }

    public void setTopText(String topText) {
        setTopText(topText, true);
    }

    public void setTopText(String topText,boolean invalidate) {
        mTopText = topText;
        if(invalidate){
            postInvalidate();
        }
    }
}
