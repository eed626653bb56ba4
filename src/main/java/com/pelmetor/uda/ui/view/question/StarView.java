/*
 * Draws a rating as a row of star drawables: one full star per whole point, a half star when the
 * fraction rounds up, and empty stars up to an optional total. onMeasure takes the star size from
 * the full drawable's intrinsic size and must run before onDraw, which uses it. Without a full
 * drawable the view measures 0 by 0 and draws nothing.
 */
package com.pelmetor.uda.ui.view.question;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.pelmetor.uda.R;

public class StarView extends View {

	private int starSpacing;
	private int totalStars = -1;	
	private float rating;
	
	private Drawable fullDrawable;
	private Drawable halfDrawable;
	private Drawable emptyDrawable;

	private int starWidth;
	private int starHeight;
	private Rect bounds = new Rect();
	
	/**
	 * Reads no attributes, so the full drawable stays null and this view measures and draws as
	 * empty.
	 */
	public StarView(Context context, int rating) {
		super(context);
		this.rating = rating;
	}
	
	public StarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		readAttributes(attrs);
	}

	public StarView(Context context, AttributeSet attrs) {
		super(context, attrs);

		readAttributes(attrs);
	}
	
	private void readAttributes(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StarView);
		// -1 means no total: no empty stars are drawn and the width follows the rating.
		this.totalStars = a.getInt(1, -1);
		this.rating = a.getFloat(0, 2.5f);
		this.starSpacing = (int)(0.5 + a.getDimension(5, 8));
		this.fullDrawable = a.getDrawable(4);
		this.halfDrawable = a.getDrawable(2);
		this.emptyDrawable = a.getDrawable(3);
		a.recycle();
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {	
		
		super.onDraw(canvas);
		
		if (this.fullDrawable == null)
			return;
		
    	// Centers the star row vertically, rounding to the nearest pixel.
    	this.bounds.top = (int) (((float)getHeight() - this.starHeight) / 2 + 0.5);
    	this.bounds.bottom = this.bounds.top + this.starHeight;
    	
    	int offsetX = this.getPaddingLeft();
    	// The loop draws one full star per whole point of the rating. For 2.5 that means i = 0, 1,
    	// and the half star takes the third slot.
    	for (int i = 0; i < (int) this.rating; i++) {   		  
    		this.bounds.left = (this.starWidth + this.starSpacing) * i + offsetX;
    		this.bounds.right = this.bounds.left + this.starWidth;
    		this.fullDrawable.setBounds(bounds);
    		this.fullDrawable.draw(canvas);
    	}
    	
    	// Rounding half up decides the half star. 2.5 gives 3, which is above 2.5, so a half star
    	// goes in slot 2. 2.3 gives 2, which is not above it, so no half star is drawn and the
    	// empty stars start at slot 2.
    	int ceiling = (int)(this.rating + 0.5f);
		if (ceiling > this.rating) {
	    	if (this.halfDrawable != null) {
        		this.bounds.left = (ceiling - 1) * (this.starWidth + this.starSpacing) + offsetX;
        		this.bounds.right = this.bounds.left + this.starWidth;
        		this.halfDrawable.setBounds(bounds);
        		this.halfDrawable.draw(canvas);
	    	}
    	}
    	if (this.totalStars != -1 && this.emptyDrawable != null) {
        	for (int i = ceiling; i < this.totalStars; i++) {
        		this.bounds.left = (this.starWidth + this.starSpacing) * i + offsetX;
        		this.bounds.right = this.bounds.left + this.starWidth;
        		this.emptyDrawable.setBounds(bounds);
        		this.emptyDrawable.draw(canvas);
        	}
    	}
    	
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (this.fullDrawable == null) {
			this.setMeasuredDimension(0, 0);
		} else {

			// Measure the width
			this.starWidth = this.fullDrawable.getIntrinsicWidth();
			this.starHeight = this.fullDrawable.getIntrinsicHeight();
			
			int width = this.starWidth;

			int ceiling = (int)(this.rating + 0.5f);
	    	int paddingX = (ceiling - 1) * this.starSpacing;
			
			// Width covers ceiling stars and the gaps between them: 20 px stars, 8 px spacing and
			// rating 2.5 give 3 * 20 + 2 * 8 = 76 px before padding. A total replaces this count.
			width = width * ceiling + paddingX;
			if (this.totalStars != -1)
				width = this.starWidth * this.totalStars + (this.totalStars - 1) * this.starSpacing;
			
			width += this.getPaddingLeft() + this.getPaddingRight();

			int height = this.starHeight + this.getPaddingBottom() + this.getPaddingTop();
			// Height uses the star height plus padding unless the parent fixes it exactly; width
			// ignores its measure spec.
			if (View.MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
		
			    height = View.MeasureSpec.getSize(heightMeasureSpec);		
			}
			
			this.setMeasuredDimension(width, height);
		}
	}
	
	public void setCount(float rating) {
		this.rating = rating;
		// Posts a StarRedrawTask to the view's message queue instead of drawing here.
		this.post(new StarRedrawTask(this));
	}
}
