/*
 * Lays out a choice question's options as a table built from the item_option layout, tracks one
 * selected option, and switches between selectable and read-only modes. layoutOptions rebuilds the
 * rows and the ordered optionViews list, whose indexes are what getSelection returns and what
 * setAnswer highlights. setMode applies the enabled and selected flags to those views, and
 * dispatchDraw adds divider lines between rows after the children are drawn.
 */
package com.pelmetor.uda.ui.view.question;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.mf070230.be798.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择题的选项显示控件
 */
public class SelectionView extends TableLayout implements View.OnClickListener {

	// 显示模式：0可选择，1只读，2只读并标出答案
	private int mode = 0;

	private boolean dividerEnabled = false;
	
	private Paint  dividerPaint =  new Paint(Paint.ANTI_ALIAS_FLAG);

	private int dividerStrokeWidth = 1;

	private int dividerColor = Color.LTGRAY;
	
	private int dividerMargin = 0;

	private int optionCount = 4;
	
	private int columns = 1;

	private ArrayList optionViews = new ArrayList();

	/**
	 * Index into optionViews of the correct option; -1 means none, and setMode marks it only in
	 * mode 2.
	 */
	private int answer = -1;
	
	private int rowCount;
	private TextView selectedView; 

	
	public SelectionView(Context context) {
		super(context);

		init(null);
	}

	public SelectionView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(attrs);
	}

	private void applyAttributes() {
		layoutOptions(this.optionCount,this.columns);
		setMode(this.mode);
		setEnableDivider(this.dividerEnabled);
		setDividerStrokeWidth(this.dividerStrokeWidth);
		setDividerColor(this.dividerColor);
		setDividerMargin(this.dividerMargin);
	}

	private void drawDividers(Canvas refCanvas) {
		if (this.dividerEnabled) {
			int x1 = this.dividerMargin;
			int x2 = getWidth() - this.dividerMargin;
			int y = 0;
			// Draws under each row except the last, at the running sum of row heights; three 40 px
			// rows give lines at y 40 and 80.
			for (int i = 0; i < this.rowCount - 1; i++) {
				y += getChildAt(i).getHeight();
				refCanvas.drawLine(x1, y, x2, y, dividerPaint);
			}
		}
	}

	private void init(AttributeSet attrs) {
		this.setOrientation(LinearLayout.VERTICAL);
		if (attrs != null)
			readAttributes(attrs);
		applyAttributes();

	}

	private void readAttributes(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				com.pelmetor.uda.R.styleable.SelectionView);
		this.columns = a.getInt(6, 1);
		this.optionCount = a.getInt(5, 4);
		this.mode = a.getInt(0, 0);
		this.dividerColor = a.getColor(
				3, Color.LTGRAY);
		this.dividerEnabled = a.getBoolean(1, false);
		// Adding 0.5 before the int cast rounds a non-negative dimension to the nearest pixel, so
		// 1.6 becomes 2.
		this.dividerStrokeWidth = (int) (0.5 + a.getDimension(2, 1));
		this.dividerMargin = (int) (0.5 + a.getDimension(4, 0));
		a.recycle();
	}

	public void layoutOptions(int num,int cols) {
		// Rebuilds only when the count changes or no views exist yet; a call that changes only
		// cols while views exist keeps the old layout.
		if (this.optionCount != num || this.optionViews.size() == 0) {
			this.columns = cols;
			this.optionCount = num;
			// Rows are rounded up: 5 options in 2 columns give 2 full rows plus 1, so 3 rows with
			// one option in the last. A cols of 0 throws ArithmeticException.
			this.rowCount = this.optionCount / columns;
			this.rowCount += this.optionCount % columns > 0 ? 1 : 0;
			this.setStretchAllColumns(true);
			this.setShrinkAllColumns(true);
			this.removeAllViews();
			this.optionViews.clear();
			TableRow row;
			int index = 0;
			for (int i = 0; i < this.rowCount; i++) {
				row = new TableRow(getContext());
				for (int j = 0; j < this.columns && index < this.optionCount; j++, index++) {
					// Inflating with attachToRoot true adds the new view to the row, so
					// getChildAt(j) fetches it.
					LayoutInflater.from(getContext()).inflate(R.layout.item_option, row, true);
					View lastView = row.getChildAt(j);
					lastView.setOnClickListener(this);
					
					this.optionViews.add(lastView);
				}
				this.addView(row);
			}
			// The current mode is reapplied so the new views get its enabled and selected flags.
			this.setMode(this.mode);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		drawDividers(canvas);
	}

	public int getOptionCount() {
		return optionCount;
	}

	/**
	 * Returns -1 when nothing is selected, and also after a rebuild, since the old selected view
	 * is no longer in the list.
	 */
	public int getSelection() {
		// The selection is the clicked view's index in creation order, which setAnswer uses too.
		return selectedView == null ? -1 : this.optionViews.indexOf(selectedView);
	}

	@Override
	public void onClick(View v) {
		// Only one option stays selected: the previous one is cleared before the clicked view is
		// marked. The cast needs each option's root view to be a TextView.
		if (this.selectedView != null)
			this.selectedView.setSelected(false);
		this.selectedView = (TextView) v;
		this.selectedView.setSelected(true);
	}
	
	public void setAnswer(int resId) {
		// The value is an index into optionViews and is reapplied through setMode, so it shows at
		// once in mode 2.
		this.answer = resId;
		this.setMode(this.mode);
	}

	public void setDividerColor(int colorId) {
		this.dividerColor = colorId;
		this.dividerPaint.setColor(colorId);
		this.postInvalidate();
	}

	public void setDividerMargin(int marginPixels) {
		this.dividerMargin = marginPixels;
		this.postInvalidate();
	}

	public void setDividerStrokeWidth(int width) {
		this.dividerStrokeWidth = width;
		this.dividerPaint.setStrokeWidth(width);
		this.postInvalidate();
	}

	public void setEnableDivider(boolean enable) {
		this.dividerEnabled = enable;
		this.postInvalidate();
	}

	public void setMode(int mode) {
		this.mode = mode;
		// Mode 0 enables every option; any other mode disables them, and mode 2 also replaces the
		// selection with the answer. The loops expect optionViews to hold optionCount views.
		if (this.mode == 0) {
			for (int i = 0; i < this.optionCount; i++) {
				((View) this.optionViews.get(i)).setEnabled(true);
			}
		} else {
			for (int i = 0; i < this.optionCount; i++) {
				((View) this.optionViews.get(i)).setEnabled(false);
			}

			if (this.mode == 2) {
				for (int i = 0; i < this.optionCount; i++) {
					((View) this.optionViews.get(i)).setSelected(false);
				}
				
				// Answer mode selects only the view whose index matches the answer and clears all
				// others first.
				if (this.answer >= 0 && this.answer < this.optionViews.size()) {
					View selectedOption = (View) this.optionViews.get(this.answer);
					if (selectedOption != null)					
						selectedOption.setSelected(true);
				}
			}
		}
	}

	public void setOptionCount(int count) {
		layoutOptions(count,this.columns);
	}
	
	
	/**
	 * create map for index-char
	 */
	@SuppressLint("UseSparseArrays")
	protected static final HashMap letterMap = new HashMap();
	static {
		// Maps indexes 0 to 25 to the letters A to Z, since 65 + i is the char code of A onward.
		for (int i = 0; i < 26; i++) {
			letterMap.put(i, (char) (65 + i));
		}
		
	}
	
}
