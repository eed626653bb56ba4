package com.pelmetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * swipe left or right to show buttons.
 */
public class SwipeableItemLayout extends FrameLayout {

	static final String TAG = "SwipeableItemLayout";

	private Scroller mScroller;

	private int mContentId;

	private int mButtonId;
	/**
	 * how far the button follows the left edge of content. Value from 0 to 1, so that a button
	 * can look like it pops out from content.
	 */
	private float mOutEdge = 0.5f;

	private int mMaxSpace2Swipe;

	/**
	 * the gravity decide where the button should stick on.Defining like
	 * LinearLayout gravity.
	 */
	private int mBtnGravity;

	public SwipeableItemLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	public SwipeableItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public SwipeableItemLayout(Context context) {
		super(context);
		init(null);
	}

	private void init(AttributeSet attrs) {
		mScroller = new Scroller(getContext(), new DecelerateInterpolator());

		if (attrs != null) {

			TypedArray ta = getContext().obtainStyledAttributes(
					attrs,
					R.styleable.SwipeableItemLayout);
			mContentId = ta.getResourceId(
					R.styleable.SwipeableItemLayout_contentId,
					0);
			mButtonId = ta.getResourceId(
					R.styleable.SwipeableItemLayout_buttonId,
					0);
			mBtnGravity = ta.getInt(
					R.styleable.SwipeableItemLayout_btnGravity,
					Gravity.RIGHT);
			mOutEdge = ta.getFloat(
					R.styleable.SwipeableItemLayout_outEdge,
					0.5f);
			ta.recycle();
			// Both ids are required whenever attributes are given. The Context-only constructor
			// skips this check and leaves both ids at 0.
			if (mContentId == 0 || mButtonId == 0) {
				throw new IllegalArgumentException("content id and button id not specified.");
			}
		}
	}

	/**
	 * Reports whether content can move by dis. For right gravity, a positive dis is refused when
	 * content is at or right of 0, and a negative dis is refused at or beyond mMaxSpace2Swipe;
	 * left gravity mirrors this.
	 */
	public boolean canSwipe(int dis) {
		int currOffset = findViewById(mContentId).getLeft();
		if (mBtnGravity == Gravity.LEFT) {
			return !(currOffset <= 0 && dis < 0 || currOffset >= mMaxSpace2Swipe && dis > 0);
		}
		if (currOffset >= 0 && dis > 0) {
			return false;
		}
		if (currOffset <= mMaxSpace2Swipe && dis < 0) {
			return false;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if (mScroller.computeScrollOffset()) {
			View content = findViewById(mContentId);
			// The scroller works in absolute left positions; the difference from the current left
			// is turned into a relative swipe.
			int toScroll = mScroller.getCurrX() - content.getLeft();
			swipe(toScroll);
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	public int getButtonGravity() {
		return mBtnGravity;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() != 2) {
			throw new IllegalArgumentException("only 2 views allowed.");
		}
		// Content is drawn above the button, so the button shows only where content has moved
		// away.
		findViewById(mContentId).bringToFront();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View rv = findViewById(mContentId);
		View gv = findViewById(mButtonId);
		// The button starts disabled and is enabled only when swipe reaches the full open offset.
		gv.setEnabled(false);
		rv.layout(0, 0, getWidth(), rv.getMeasuredHeight());

		int gw = gv.getMeasuredWidth();
		switch (mBtnGravity) {
			case Gravity.LEFT:
				mMaxSpace2Swipe = gw;
				break;
			case Gravity.RIGHT:
				mMaxSpace2Swipe = -gw;
				break;
		}
		int s = getWidth();
		// The button is first placed just past the right edge, off screen.
		gv.layout(s, 0, gw + s, gv.getMeasuredHeight());
	}

	/**
	 * change left offset on content view by d, keeping it between 0 and
	 * mMaxSpace2Swipe. If could swipe out, position buttons at edge of content,
	 * then let them looks like overlay the content.
	 * 
	 * @param d
	 *            could be any values.
	 */
	public void swipe(final int d) {
		final View content = findViewById(mContentId);
		final View button = findViewById(mButtonId);
		final int left = content.getLeft();
		int current;

		switch (mBtnGravity) {
			case Gravity.LEFT:
				if (left <= 0 && d < 0 || left >= mMaxSpace2Swipe && d > 0) {
					return;
				}
				current = left + d;
				if (current >= mMaxSpace2Swipe) {
					current = mMaxSpace2Swipe;
					button.setEnabled(true);
				}
				if (current <= 0) {
					current = 0;
					button.setEnabled(false);
				}
				content.layout(
						current,
						content.getTop(),
						current + content.getWidth(),
						content.getBottom());
				// Button trails the content edge by mOutEdge. Example: left 100, button width 80,
				// mOutEdge 0.5 gives 50 - 40 = 10.
				current = (int) ((content.getLeft() * mOutEdge + 0.5f) - (int) (button.getWidth() * mOutEdge));
				button.layout(
						current,
						button.getTop(),
						current + button.getWidth(),
						button.getBottom());
				break;
			case Gravity.RIGHT:
				if (left >= 0 && d > 0 || left <= mMaxSpace2Swipe && d < 0) {
					return;
				}
				current = left + d;
				if (current <= mMaxSpace2Swipe) {
					current = mMaxSpace2Swipe;
					button.setEnabled(true);
				}
				if (current >= 0) {
					current = 0;
					button.setEnabled(false);
				}
				content.layout(
						current,
						content.getTop(),
						current + content.getWidth(),
						content.getBottom());
				// Example: width 400, button 80, mOutEdge 0.5, content left -80 gives 360 - 40 =
				// 320.
				current = (int) ((int) (getWidth() - button.getWidth() * (1 - mOutEdge)) + (content.getLeft() * mOutEdge + 0.5f));
				button.layout(
						current,
						button.getTop(),
						current + button.getWidth(),
						button.getBottom());
				break;
		}
		// When fully closed, the button is moved off screen again.
		if (content.getLeft() == 0) {
			current = getWidth();
			button.layout(
					current,
					button.getTop(),
					current + button.getWidth(),
					button.getBottom());
		}
	}

	public void swipe(final int d, final boolean ignoreScroller) {
		if (ignoreScroller) {
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
		}
		swipe(d);
	}

	/**
	 * swipe to close button. if content is close yet ,do nothing.
	 */
	public void swipeOff() {
		if (mScroller.isFinished()) {
			int l = findViewById(mContentId).getLeft();
			if (l != 0) {
				mScroller.startScroll(l, 0, -l, 0);
				ViewCompat.postInvalidateOnAnimation(this);
			}
		}
	}

	/**
	 * swipe to open button. if content is open yet ,do nothing.
	 */
	public void swipeOn() {
		if (mScroller.isFinished()) {
			int l = findViewById(mContentId).getLeft();
			if (l != mMaxSpace2Swipe) {
				mScroller.startScroll(l, 0, mMaxSpace2Swipe, 0);
				ViewCompat.postInvalidateOnAnimation(this);
			}
		}
	}

	public void swipeOnOrOff() {
		int l = findViewById(mContentId).getLeft();
		// Opens once content has moved more than half the button width; otherwise it closes.
		if (Math.abs(l) > findViewById(mButtonId).getWidth() * 0.5f) {
			swipeOn();
		} else {
			swipeOff();
		}
	}
}
