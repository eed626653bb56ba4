/*
 * Draws a selectable option row as a TextView whose left compound drawable is chosen by a numeric
 * display mode, with a short label painted centered on that drawable. The layout attributes supply
 * the label, its size, three drawables and two colors. setDisplayMode picks the drawable and
 * enables the view only in mode 2. onDraw paints the label only in modes 2 and 3, borrowing the
 * shared text paint and restoring it afterwards.
 */
package com.pelmetor.uda.ui.view.practice;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelmetor.uda.R;

public class OptionView extends TextView {

	private String text = "";
	private float textSize = 0.0F;
	/**
	 * Starts at 2, so a view built from attributes comes up enabled with the default drawable; the
	 * context-only constructor never applies any mode, so it shows no drawable or label until one
	 * is set.
	 */
	private int displayMode = 2;

	private int normalColor = Color.BLACK;
	private int selectedColor = Color.BLACK;

	private Drawable defaultDrawable;
	private Drawable mode1Drawable;
	private Drawable mode0Drawable;

	public OptionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadAttributes(attrs);
	}

	public OptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadAttributes(attrs);
	}

	public OptionView(Context context) {
		super(context);
	}

	private void loadAttributes(AttributeSet attrs) {
		TypedArray ta = getContext().obtainStyledAttributes(attrs,
				R.styleable.OptionView);
		// May be null when the attribute is absent; onDraw checks for that before painting.
		text = ta.getString(4);
		textSize = ta.getDimension(5, 0.0F);
		defaultDrawable = ta.getDrawable(8);
		mode1Drawable = ta.getDrawable(10);
		mode0Drawable = ta.getDrawable(9);
		normalColor = ta.getColor(7, Color.BLACK);
		selectedColor = ta.getColor(6, Color.BLACK);
		// Runs after every drawable is read so that the mode's drawable can be installed, and
		// after the field initializers, so displayMode is still 2 here.
		setDisplayMode(displayMode);
		ta.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is painted when the label is null or blank, or when there is no left drawable to
		// center it on.
		if ((displayMode == 2 || displayMode == 3)
				&& text != null && !text.trim().equals("")) {
			TextPaint paint = getPaint();
			Drawable[] drawables = getCompoundDrawables();
			Drawable drawable = drawables[0];
			if (drawable != null) {
				// This is the paint the TextView draws its own text with, so its size and color
				// are saved here and put back after the label is drawn.
				float oldTextSize = paint.getTextSize();
				int oldTextColor = paint.getColor();
				// A size of zero keeps the paint's current size.
				if (textSize != 0.0F)
					paint.setTextSize(textSize);
				if (isSelected())
					paint.setColor(selectedColor);
				else if (isPressed())
					paint.setColor(selectedColor);
				else
					paint.setColor(normalColor);

				// Center the option letter inside the left compound drawable
				Rect bounds = drawable.getBounds();
				float areaMiddleX = (bounds.left + bounds.right) / 2.0F;
				float centerY = (float) getHeight() / 2.0F;
				// Subtracting the midpoint of ascent (negative) and descent centers the glyphs
				// vertically: height 100, ascent -30 and descent 8 give 50 - (-22 / 2) = 61.
				float baseLineY = centerY
						- ((paint.ascent() + paint.descent()) / 2.0F);
				// Centers the label on the drawable's horizontal middle, nudged one pixel right:
				// bounds 0 to 40 and a label 10 wide give 20 - 5 + 1 = 16, before left padding is
				// added.
				float baseLineX = areaMiddleX - paint.measureText(text) / 2.0F
						+ 1.0F;
				canvas.drawText(text, (int) baseLineX + getPaddingLeft(),
						(int) baseLineY, paint);
				paint.setTextSize(oldTextSize);
				paint.setColor(oldTextColor);
			}
		}
	}

	public void setDisplayMode(int mode) {
		displayMode = mode;
		Drawable drawable = null;
		switch (displayMode) {
		case 1:
			drawable = mode1Drawable;
			break;

		case 2:
		case 3:
		case 4:
			drawable = defaultDrawable;
			break;

		case 0:
			drawable = mode0Drawable;
			break;

		default:
			break;
		}
		// Only mode 2 leaves the option enabled, so in every other mode the view ignores clicks.
		if (mode != 2)
			setEnabled(false);
		else
			setEnabled(true);
		setOptionDrawable(drawable);
	}

	public void setOptionDrawable(Drawable drawable) {
		// A null drawable, from an unknown mode or a missing attribute, leaves the current
		// drawable in place.
		if (drawable != null)
			setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}

	public void setOptionSize(float size) {
		textSize = size;
		invalidate();
	}

	public void setOptionText(String text) {
		this.text = text;
		invalidate();
	}
}
