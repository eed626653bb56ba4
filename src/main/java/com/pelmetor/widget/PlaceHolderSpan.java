/*
 * Reserves an empty box in text, as wide as the content width plus horizontal padding on both
 * sides and as tall as the font plus vertical padding above and below, and records where it was
 * drawn so another view can be placed there. getHeight depends on getSize having run with metrics,
 * while getX and getY depend on draw.
 */
package com.pelmetor.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.text.style.ReplacementSpan;

public class PlaceHolderSpan extends ReplacementSpan {
	public static final int INVALID_POSITION = Integer.MAX_VALUE;
	private int mAscent;
	private int mDescent;
	private int mX;
	/**
	 * Stays INVALID_POSITION until the span is first drawn.
	 */
	private int mY = Integer.MAX_VALUE;
	private int mMaxContentWidth;
	private int mVerticalPadding;
	private int mHorizontalPadding;

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		mX = (int) x;
		// y is the baseline and mAscent is negative, so this is the box's top edge.
		mY = y + mAscent;
	}
	
	public int getHeight() {
		return mDescent - mAscent;
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			FontMetricsInt fm) {
		if (fm != null) {
			// e.g. an ascent of -20, a descent of 5 and padding of 4 give -24 and 9, a height of
			// 33.
			fm.ascent = fm.top = (int) (paint.ascent() - mVerticalPadding);
			fm.descent = fm.bottom = (int) (paint.descent() + mVerticalPadding);
			
			mAscent = fm.ascent;
			mDescent = fm.descent;
		}
		
		return mMaxContentWidth + mHorizontalPadding * 2; 
	}
	
	public int getWidth() {
		return mMaxContentWidth + mHorizontalPadding * 2;
	}
	
	public int getX() {
		return mX;
	}
	
	public int getY() {
		return mY;
	}

	public PlaceHolderSpan setHorizontalPadding(int horizontalPadding) {
		mHorizontalPadding = horizontalPadding;
		return this;
	}
	
	public PlaceHolderSpan setMaxContentWidth(int maxContentWidth) {
		mMaxContentWidth = maxContentWidth;
		return this;
	}

	public PlaceHolderSpan setVerticalPadding(int verticalPadding) {
		mVerticalPadding = verticalPadding;
		return this;
	}
}
