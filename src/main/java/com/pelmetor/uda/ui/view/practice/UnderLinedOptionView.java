/*
 * OptionView that can also draw a horizontal line under its left drawable, for example to mark an
 * option as used. Line length, width, color and offset come from the same styleable as the base
 * attributes. onDraw draws the line after the base view has drawn the drawable, text and label,
 * and setDrawLine switches it on or off.
 */
package com.pelmetor.uda.ui.view.practice;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.pelmetor.uda.R;

public class UnderLinedOptionView extends OptionView {

	/**
	 * These initial values are the fallbacks in loadAttributes: field initializers run after the
	 * OptionView constructor returns and before this constructor body calls loadAttributes.
	 */
	private int lineLength = 48;
	private int lineStrokeWidth = 3;
	private int lineOffset = 6;
	private int lineColor = 0xff444444;
	private boolean drawLine = false;

	public UnderLinedOptionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Both loadAttributes methods are private, so this calls the one in this class; the base
		// constructor has already run its own.
		loadAttributes(attrs);
	}

	public UnderLinedOptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadAttributes(attrs);
	}

	public UnderLinedOptionView(Context context) {
		super(context);
	}

	private void drawUnderline(Canvas canvas) {
		if (!drawLine)
			return;
		Drawable[] drawables = getCompoundDrawables();
		Drawable drawable = drawables[0];
		if (drawable == null)
			return;

		TextPaint paint = getPaint();
		int color = paint.getColor();
		float paintWidth = paint.getStrokeWidth();

		Rect bounds = drawable.getBounds();
		float middleX = (bounds.left + bounds.right) / 2.0F;
		// Centers the line on the drawable: a middle of 20 and a length of 48 start it at -4, plus
		// left padding.
		int lineStartX = (int) (middleX - lineLength / 2.0F) + getPaddingLeft();
		// Places the line below the drawable: view height 100, drawable height 40, stroke 3 and
		// offset 6 put it at 50 + 20 + 3 + 6 = 79.
		int lineY = getHeight() / 2 + drawable.getIntrinsicHeight() / 2
				+ lineStrokeWidth + lineOffset;
		// The shared text paint is borrowed, and its color and stroke width, saved above, are
		// restored after drawing.
		paint.setColor(lineColor);
		paint.setStrokeWidth(lineStrokeWidth);
		canvas.drawLine(lineStartX, lineY, lineStartX + lineLength, lineY, paint);
		paint.setColor(color);
		paint.setStrokeWidth(paintWidth);
	}

	private void loadAttributes(AttributeSet attrs) {
		TypedArray ta = getContext().obtainStyledAttributes(attrs,
				R.styleable.OptionView);
		lineLength = ta.getDimensionPixelSize(0, lineLength);
		lineStrokeWidth = ta.getDimensionPixelSize(2, lineStrokeWidth);
		lineColor = ta.getColor(1, lineColor);
		lineOffset = ta.getDimensionPixelSize(3, lineOffset);
		ta.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawUnderline(canvas);
	}

	public void setDrawLine(boolean draw) {
		drawLine = draw;
		invalidate();
	}
}
