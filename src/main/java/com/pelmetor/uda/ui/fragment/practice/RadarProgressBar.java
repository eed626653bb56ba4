/*
 * Horizontal bar that fills its background with the error colour and draws a rectangle in the
 * correct colour. The rectangle's length is the given percentage of the screen width minus 26 dp,
 * and the percentage and a fixed label are drawn inside it. setCorrectRate stores the value and
 * requests a redraw.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.mf070230.be798.R;

public class RadarProgressBar extends View {

    /**
     * Expected to be 0 to 100; a value outside that range gives a rectangle with a negative length
     * or one wider than the available width.
     */
    private int correctRate;
    Paint correctPaint;
    private int errorColor;


    public RadarProgressBar(Context context) {
        super(context);
        initPaints(context);
    }

    public RadarProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }


    public RadarProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }



    private void initPaints(Context context){
        correctPaint = new Paint();
        //设置画笔颜色
        correctPaint.setColor(context.getResources().getColor(R.color.correct_paint));
        //设置平滑笔锋
        correctPaint.setAntiAlias(true);
        errorColor = context.getResources().getColor(R.color.error_paint);
        textPaint = new Paint();
        textPaint.setColor(context.getResources().getColor(R.color.correct_rate_text));
        textPaint.setAntiAlias(true);
    }
    Paint textPaint;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //获取屏幕属性
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        float halfDensity = dm.density;
        // 26 dp is converted to pixels and rounded; at density 3 on a 1080 px wide screen this is
        // 78 px, and a rate of 50 gives (1080 - 78) * 50 / 100 = 501 px.
        int width = ((int)(26*halfDensity+0.5f));
        width = (dm.widthPixels - width) * correctRate/100;

        //画笔宽度
        correctPaint.setStrokeWidth(3);
        canvas.drawColor(errorColor);
        // 10 sp is converted to pixels for the label text.
        int fontSize = (int)(10*dm.scaledDensity+0.5f) ;
        //绘制正确率矩形
        canvas.drawRect(0, 0, width, (int)(25*halfDensity+0.5f),correctPaint );
        textPaint.setTextSize(fontSize);

        // Below 15 the text is left-aligned, so it starts at half the short bar's width; otherwise
        // it is centred there. Both branches use a 16 dp baseline.
        if (correctRate<15){
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(correctRate+"%正确", width/2, (int)(16*halfDensity+0.5f), textPaint);
        }else {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(correctRate+"%正确",width/2, (int)(16*halfDensity+0.5f), textPaint);
        }
    }

    public void setCorrectRate(int correctRate) {
        this.correctRate = correctRate;
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }


}
