/*
 * Vertical list of lettered answer options for an exercise that tracks the user's choice and marks
 * right and wrong options. Rows are inflated into optionViews, given ids through setOptionId and
 * labelled A, B, C and so on by position in bindOption. A click goes through setSelection and
 * setUserAnswerId to setDisplayMode, then the listener hears the outcome. Mode 1 leaves every
 * option selectable, while any other mode disables them all and marks the answer and any wrong
 * pick. Dividers are drawn under each row after the children.
 */
package com.pelmetor.uda.ui.view.practice;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;

import java.util.ArrayList;

public class XSelectionView extends LinearLayout implements
		View.OnClickListener {

	/** Option index to its letter label (A-Z). */
	private static final SparseArray letters;
	private int displayMode;
	/**
	 * -1 means no answer is known.
	 */
	private int answerId;
	/**
	 * -2 means the user has not picked yet; onClick reports whether this was still -2 before the
	 * click.
	 */
	private int userAnswerId;
	private boolean showDivider;
	private Paint dividerPaint;
	private int dividerStrokeWidth;
	private int dividerColor;
	private int dividerMargin;
	private boolean answerMarked;
	/**
	 * Row count used by drawDividers and by mode 1 in setDisplayMode; setOptionCount keeps it
	 * equal to optionViews.size().
	 */
	protected int optionCount;
	/**
	 * Option rows in child order; the row at index i gets letter i.
	 */
	protected ArrayList optionViews;
	private View selectedView;
	private StatusListener selectionListener;

	public XSelectionView(Context context) {
		super(context);
		displayMode = 1;
		answerId = -1;
		userAnswerId = -2;
		showDivider = true;
		dividerPaint = new Paint(1);
		dividerStrokeWidth = 1;
		dividerColor = -3355444;
		dividerMargin = 12;
		optionCount = 4;
		optionViews = new ArrayList();
		// Runs applyStyle, which a subclass may override, only after all the fields above are set.
		init(null);
	}

	public XSelectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		displayMode = 1;
		answerId = -1;
		userAnswerId = -2;
		showDivider = true;
		dividerPaint = new Paint(1);
		dividerStrokeWidth = 1;
		dividerColor = -3355444;
		dividerMargin = 12;
		optionCount = 4;
		optionViews = new ArrayList();
		init(attrs);
	}

	@TargetApi(11)
	public XSelectionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		displayMode = 1;
		answerId = -1;
		userAnswerId = -2;
		showDivider = true;
		dividerPaint = new Paint(1);
		dividerStrokeWidth = 1;
		dividerColor = -3355444;
		dividerMargin = 12;
		optionCount = 4;
		optionViews = new ArrayList();
		init(attrs);
	}

	private void drawDividers(Canvas canvas) {
		if (!showDivider)
			return;
		int width = getWidth();
		int startX = dividerMargin;
		int stopX = width - dividerMargin;
		int cursorY = 0;
		for (int i = 0; i < optionCount; i++) {
			View child = getChildAt(i);
			cursorY += child.getHeight();
			// Sums child heights from the top and draws one line at the bottom edge of each row,
			// raised by the stroke width: rows 60 high with stroke 1 get lines at 59 and 119.
			int Y = cursorY - dividerStrokeWidth;
			canvas.drawLine(startX, Y, stopX, Y, dividerPaint);
		}

	}

	/**
	 * Returns true when the answer is known and the option matches it or is negative: with
	 * answerId 2, option 2 gives true and option 3 gives false. With no answer known, it returns
	 * whatever setDisplayMode last left in answerMarked.
	 */
	private boolean checkAnswer(int currentOption) {
		if (answerId != -1)
			answerMarked = true;
		if (answerId != -1 && answerId != currentOption && currentOption >= 0)
			answerMarked = false;
		return answerMarked;
	}

	private void loadStyle(AttributeSet attrs) {
		TypedArray ta = getContext()
				.obtainStyledAttributes(attrs, com.pelmetor.uda.R.styleable.SelectionView);
		optionCount = ta.getInt(5, 4);
		dividerColor = ta.getColor(3, 0xffcccccc);
		showDivider = ta.getBoolean(1, true);
		// Rounds the dimension to whole pixels: 1.6 becomes 2 and 1.4 becomes 1.
		dividerStrokeWidth = (int) (0.5D + (double) ta
				.getDimension(2, 1.0F));
		dividerMargin = (int) (0.5D + (double) ta
				.getDimension(4, 12F));
		ta.recycle();
	}

	protected void applyStyle() {
		setOptionCount(optionCount);
		// Leaves dividers off, whatever the attribute said, until setEnableDivider(true) is
		// called.
		setEnableDivider(false);
		setDividerStrokeWidth(dividerStrokeWidth);
		setDividerColor(dividerColor);
		setDividerMargin(dividerMargin);
	}

	/**
	 * Ids set here are what setSelection, setAnswerId, bindOption and getSelection use to find
	 * options.
	 */
	public void setOptionId(int index, int optionId) {
		View optionView = (View) optionViews.get(index);
		optionView.setId(optionId);
	}

	public void bindOption(int optionId, String optionText) {
		OptionView optionView = (OptionView) findViewById(optionId);
		if (optionView != null) {
			// The letter follows the row's position in optionViews, so index 0 gets A.
			int index = optionViews.indexOf(optionView);
			optionView.setOptionText("" + letters.get(index));
			UdaApplication.getInstance().getRichTextConfig()
					.displayWithOptions(optionView, optionText, true, false);
		}
	}

	public void clearSelection() {
		if (selectedView != null)
			selectedView.setSelected(false);
		selectedView = null;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		drawDividers(canvas);
	}

	public int getDisplayMode() {
		return displayMode;
	}

	public int getOptionCount() {
		return optionCount;
	}

	public int getSelection() {
		// -1 when nothing is selected; otherwise the id given by setOptionId.
		return selectedView == null ? -1 : selectedView.getId();
	}

	protected void init(AttributeSet attrs) {
		// Vertical, which drawDividers relies on when it stacks child heights.
		setOrientation(1);
		if (attrs != null)
			loadStyle(attrs);
		applyStyle();
	}

	@Override
	public void onClick(View v) {
		// A second click on the selected option does nothing and is not reported.
		if (v == selectedView)
			return;
		// Read before setSelection overwrites userAnswerId, so it tells whether an earlier pick
		// existed.
		boolean previousIselected = userAnswerId != -2;
		int id = v.getId();
		setSelection(id);
		if (selectionListener != null)
			selectionListener.onStatusChanged(id, previousIselected,
					checkAnswer(id));
	}

	public void setAnswerId(int answerId) {
		this.answerId = answerId;
		// Reapplies the mode so the marks follow the new answer.
		setDisplayMode(displayMode);
	}

	public void setDisplayMode(int mode) {
		displayMode = mode;
		// Mode 1 puts every option into OptionView mode 2, enabled with its default drawable.
		if (mode == 1) {
			for (int i = 0; i < optionCount; i++) {
				OptionView optionView = (OptionView) optionViews.get(i);
				optionView.setDisplayMode(2);
			}
		} else {
			// Any other mode drops the selection highlight and disables all options with mode 3,
			// then gives the answer mode 1 and a wrong pick mode 0.
			clearSelection();
			for (int i = 0; i < optionViews.size(); i++) {
				OptionView optionView = (OptionView) optionViews.get(i);
				optionView.setDisplayMode(3);
			}
			if (answerId != -1) {
				OptionView correctView = (OptionView) findViewById(answerId);
				if (correctView != null) {
					correctView.setDisplayMode(1);
					answerMarked = true;
				}
			}
			// Skipped while userAnswerId is still -2 (no pick yet) or when the pick is the answer.
			if (answerId != -1 && answerId != userAnswerId
					&& userAnswerId >= 0) {
				OptionView wrongView = (OptionView) findViewById(userAnswerId);
				if (wrongView != null) {
					wrongView.setDisplayMode(0);
					answerMarked = false;
				}
			}
		}
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		dividerPaint.setColor(dividerColor);
		// postInvalidate lets these setters be called off the UI thread.
		postInvalidate();
	}

	public void setDividerMargin(int margin) {
		dividerMargin = margin;
		postInvalidate();
	}

	public void setDividerStrokeWidth(int dividerStrokeWidth) {
		this.dividerStrokeWidth = dividerStrokeWidth;
		dividerPaint.setStrokeWidth(dividerStrokeWidth);
		postInvalidate();
	}

	public void setEnableDivider(boolean enable) {
		showDivider = enable;
		postInvalidate();
	}

	public void setOnSelectionChangeListener(StatusListener listener) {
		selectionListener = listener;
	}

	public void setOptionCount(int count) {
		// With the same count and rows already built, only the selection is cleared; otherwise
		// every child is removed and rebuilt, so ids from setOptionId must be set again.
		if (optionCount == count && optionViews.size() != 0) {
			clearSelection();
		} else {
			optionCount = count;
			removeAllViews();
			optionViews.clear();
			for (int i = 0; i < optionCount; i++) {
				// Each inflation appends one child to this layout, so getChildAt(i) is the row
				// just added.
				LayoutInflater.from(getContext()).inflate(R.layout.item_option_x, this, true);

				View newOption = getChildAt(i);
				optionViews.add(newOption);
				newOption.setOnClickListener(this);
			}

		}
	}

	public void setSelection(int optionId) {
		clearSelection();
		OptionView optionView = (OptionView) findViewById(optionId);
		if (optionView != null) {
			optionView.setSelected(true);
			selectedView = optionView;
		}
		// Recorded even when no option has that id, and it triggers setDisplayMode, which clears
		// the highlight just set when the mode is not 1.
		setUserAnswerId(optionId);
	}

	public void setUserAnswerId(int userAnswerId) {
		this.userAnswerId = userAnswerId;
		setDisplayMode(displayMode);
	}

	static {
		letters = new SparseArray();
		for (int i = 0; i < 26; i++)
			letters.put(i, (char) (i + 65));

	}
}
