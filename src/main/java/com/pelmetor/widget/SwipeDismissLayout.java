package com.pelmetor.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.OverScroller;

public class SwipeDismissLayout extends FrameLayout {
	private static final int						INVALID_POINTER	= -1;

	private static final int						ANIMATION_DURATION	= 450;

	private int												mTouchSlop;

	private int												mActivePointerId	= INVALID_POINTER;

	/**
	 * True if the user is currently dragging this view around. This is
	 * not the same as 'is being flinged', which can be checked by
	 * mScroller.isFinished() (flinging begins when the user lifts his finger).
	 */
	private boolean										mIsBeingDragged;

	/**
	 * true until the opening animation first reaches its end.
	 */
	private boolean										mIsFirstEnter		= true;
	private boolean										mIsFirstTouchSwipe	= true;

	private OverScroller										mScroller;

	private int												mOutEdge			= 36;

	private float											mSwipeThreshold	= 0.5f;

	private boolean										mOpened;

	/**
	 * Position of the last motion event.
	 */
	private int												mLastMotionY, mLastMotionX;

	private OnSwipeListener									mOnSwipeListener;

	public static interface OnSwipeListener {
		void onStartSwipe(View v);

		void onDismiss(View v);

		void onOpen(View v);
	}

	public SwipeDismissLayout(Context context) {
		this(context, null);
	}

	public SwipeDismissLayout(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.SwipeDismissLayoutStyle);
	}

	public SwipeDismissLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs, defStyleAttr, R.style.DefaultSwipeDismissLayoutStyle);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public SwipeDismissLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(attrs, defStyleAttr, defStyleRes);
	}

	private void init(AttributeSet attrs, int defStyle, int defStyleRef) {

		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		mTouchSlop = configuration.getScaledTouchSlop();

		mScroller = new OverScroller(getContext());

		TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SwipeDismissLayout, defStyle, defStyleRef);
		mOutEdge = ta.getDimensionPixelSize(R.styleable.SwipeDismissLayout_swipeOutEdge, mOutEdge);
		mSwipeThreshold = ta.getFloat(R.styleable.SwipeDismissLayout_swipeThreshold, mSwipeThreshold);
		ta.recycle();
	}

	private void onSecondaryPointerUp(MotionEvent ev) {
		final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		final int pointerId = ev.getPointerId(pointerIndex);
		// When the active pointer lifts, tracking moves to the other pointer, index 1 or 0, so
		// later moves are measured from its position.
		if (pointerId == mActivePointerId) { // This was our active pointer going
			// up. Choose a new active pointer and adjust
			// accordingly.
			final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
			mLastMotionX = (int) ev.getX(newPointerIndex);
			mLastMotionY = (int) ev.getY(newPointerIndex);
			mActivePointerId = ev.getPointerId(newPointerIndex);
		}
	}

	/**
	 * Moves the content by distance pixels, clamped so scrollX stays between -(childWidth -
	 * mOutEdge) and 0. Example: width 400, mOutEdge 36 gives a range of -364 to 0.
	 */
	private void swipeBy(int distance) {

		// onStartSwipe fires once per drag; the flag is reset on ACTION_UP or ACTION_CANCEL.
		if (mIsFirstTouchSwipe && mOnSwipeListener != null) {
			mIsFirstTouchSwipe = false;
			mOnSwipeListener.onStartSwipe(this);
		}
		final int scrollX = getScrollX();
		// can only swipe left
		if (scrollX + distance >= 0)
			distance = -scrollX;
		// keep mOutEdge pixels of the child on screen
		final int outEdge = getChildAt(0).getWidth() - mOutEdge;
		if (scrollX + distance <= -outEdge)
			distance = -outEdge - scrollX;
		scrollBy(distance, 0);
	}

	/**
	 * Settles the content after a drag. Example: width 400 and threshold 0.5 give a deadLine of
	 * 200, so scrollX -150 animates back to 0 and scrollX -250 animates to -400, which dismisses.
	 */
	private void swipeOnOrOff() {
		int scrollX = getScrollX();
		int deadLine = (int) (getChildAt(0).getWidth() * mSwipeThreshold);
		int end = -getChildAt(0).getWidth();
		if (scrollX > -deadLine) {
			mScroller.abortAnimation();
			mScroller.startScroll(scrollX, 0, -scrollX, 0, ANIMATION_DURATION);
			ViewCompat.postInvalidateOnAnimation(this);
		} else {

			mScroller.abortAnimation();
			mScroller.startScroll(scrollX, 0, end - scrollX, 0, ANIMATION_DURATION);
			ViewCompat.postInvalidateOnAnimation(this);

		}
	}

	@Override
	public void addView(View child) {
		// Exactly one child is supported; getChildAt(0) is read without checks in swipe, layout
		// and animation code.
		if (getChildCount() > 0) {
			throw new IllegalStateException("ScrollView can host only one direct child");
		}

		super.addView(child);
	}

	@Override
	public void addView(View child, int index) {
		if (getChildCount() > 0) {
			throw new IllegalStateException("ScrollView can host only one direct child");
		}

		super.addView(child, index);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (getChildCount() > 0) {
			throw new IllegalStateException("ScrollView can host only one direct child");
		}

		super.addView(child, index, params);
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		if (getChildCount() > 0) {
			throw new IllegalStateException("ScrollView can host only one direct child");
		}

		super.addView(child, params);
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			int curX = mScroller.getCurrX();
			scrollTo(curX, 0);
			// Reaching the full child width means the content is off screen; the animation is
			// stopped so onDismiss is reported once.
			if (curX <= -getChildAt(0).getWidth()) {
				if (mOnSwipeListener != null) {
					mOnSwipeListener.onDismiss(this);
				}
				mScroller.abortAnimation();
				return;
			} else if (curX >= 0 && mIsFirstEnter) {
				mIsFirstEnter = false;
				if (mOnSwipeListener != null) {
					mOnSwipeListener.onOpen(this);
				}
			}
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	public void dismiss() {
		int end = -getChildAt(0).getWidth();
		int scrollX = getScrollX();
		mScroller.abortAnimation();
		mScroller.startScroll(scrollX, 0, end - scrollX, 0, ANIMATION_DURATION);
		ViewCompat.postInvalidateOnAnimation(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		/*
		 * This method JUST determines whether we want to intercept the motion. If we
		 * return true, onMotionEvent will be called and we do the actual scrolling
		 * there.
		 */

		if (getChildCount() == 0) {
			return false;
		}

		/*
		 * Shortcut the most recurring case: the user is in the dragging state and he
		 * is moving his finger. We want to intercept this motion.
		 */
		final int action = ev.getAction();
		// The raw action equals ACTION_MOVE only with no pointer index bits, which covers the
		// common single-finger drag.
		if ((action == MotionEvent.ACTION_MOVE) && (mIsBeingDragged)) {
			return true;
		}

		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_MOVE: {
				/*
				 * mIsBeingDragged == false, otherwise the shortcut would have caught it.
				 * Check whether the user has moved far enough from his original down touch.
				 */

				/*
				 * * Locally do absolute value. mLastMotionY is set to the y value of the
				 * down event.
				 */
				final int activePointerId = mActivePointerId;
				if (activePointerId == INVALID_POINTER) {
					// If we don't have a valid id, the touch down wasn't on
					// us.
					break;
				}

				final int pointerIndex = ev.findPointerIndex(activePointerId);
				if (pointerIndex == -1) {
					break;
				}

				final int x = (int) ev.getX(pointerIndex);
				final int y = (int) ev.getY(pointerIndex);
				final int xDiff = Math.abs(x - mLastMotionX);
				final int yDiff = Math.abs(y - mLastMotionY);
				// Only a horizontal move beyond touch slop that is larger than the vertical move
				// starts a drag, so vertical gestures reach the child.
				if (xDiff > mTouchSlop && xDiff > yDiff) {
					mIsBeingDragged = true;
					mLastMotionX = x;
					mLastMotionY = y;

					final ViewParent parent = getParent();
					if (parent != null) {
						parent.requestDisallowInterceptTouchEvent(true);
					}

				}
				break;
			}

			case MotionEvent.ACTION_DOWN: {
				final int x = (int) ev.getX();
				final int y = (int) ev.getY();

				/*
				 * Remember where the motion event started
				 */
				mLastMotionX = x;
				mLastMotionY = y;

				mActivePointerId = ev.getPointerId(0);

				/*
				 * If being flinged and user touches the screen, initiate drag; otherwise
				 * don't. mScroller.isFinished should be false when being flinged.
				 */
				mIsBeingDragged = !mScroller.isFinished();

				break;
			}

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				/*
				 * Release the drag.
				 */
				mIsBeingDragged = false;
				mActivePointerId = INVALID_POINTER;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				onSecondaryPointerUp(ev);
				break;
		}

		/*
		 * The only time we want to intercept motion events is if we are in the
		 * drag mode.
		 */
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN: {
				if (getChildCount() == 0) {
					return false;
				}

				mIsBeingDragged = !mScroller.isFinished();

				if (mIsBeingDragged) {
					final ViewParent parent = getParent();
					if (parent != null) {
						parent.requestDisallowInterceptTouchEvent(true);
					}
				}

				/*
				 * If being flinged and user touches, stop the fling. isFinished will be false if
				 * being flinged.
				 */
				if (!mScroller.isFinished()) {
					mScroller.abortAnimation();
				}

				// Remember where the motion event started
				mLastMotionX = (int) event.getX();
				mLastMotionY = (int) event.getY();
				mActivePointerId = event.getPointerId(0);
				break;
			}
			case MotionEvent.ACTION_MOVE:

				final int activePointerIndex = event.findPointerIndex(mActivePointerId);
				if (activePointerIndex == -1) {
					break;
				}

				final int x = (int) event.getX(activePointerIndex);
				// A positive deltaX means the finger moved left; scrollBy with a positive value
				// moves the content further left.
				int deltaX = mLastMotionX - x;
				if (!mIsBeingDragged && Math.abs(deltaX) > mTouchSlop) {

					final ViewParent parent = getParent();
					if (parent != null) {
						parent.requestDisallowInterceptTouchEvent(true);
					}
					mIsBeingDragged = true;
					// The slop is subtracted so the content does not jump by the slop distance
					// when the drag begins.
					if (deltaX > 0) {
						deltaX -= mTouchSlop;
					} else {
						deltaX += mTouchSlop;
					}
				}
				if (mIsBeingDragged) {
					// Scroll to follow the motion event
					mLastMotionX = x;

					swipeBy(deltaX);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mIsBeingDragged) {
					mIsFirstTouchSwipe = true;
					mIsBeingDragged = false;
					mActivePointerId = INVALID_POINTER;
					swipeOnOrOff();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if (mIsBeingDragged) {
					mIsFirstTouchSwipe = true;
					mIsBeingDragged = false;
					mActivePointerId = INVALID_POINTER;
					swipeOnOrOff();
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN: {
				final int index = event.getActionIndex();
				mLastMotionX = (int) event.getX(index);
				mActivePointerId = event.getPointerId(index);
				break;
			}
			case MotionEvent.ACTION_POINTER_UP:
				onSecondaryPointerUp(event);
				// The active pointer may have changed, so the anchor is re-read to avoid a jump.
				mLastMotionX = (int) event.getX(event.findPointerIndex(mActivePointerId));
				break;
		}
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Opening waits for window focus so the child has a measured width; mOpened ensures this
		// runs only once.
		if (hasWindowFocus && !mOpened) {
			mOpened = true;
			open();
		}
	}

	public void open() {
		// Starts 5 pixels short of fully off screen, so computeScroll does not treat the start
		// position as a dismissal.
		int offset = -getChildAt(0).getWidth() + 5;
		scrollTo(offset, 0);

		mScroller.abortAnimation();
		mScroller.startScroll(offset, 0, -offset, 0, ANIMATION_DURATION);
		ViewCompat.postInvalidateOnAnimation(this);
	}

	public void setOnDismissListener(OnSwipeListener listener) {
		mOnSwipeListener = listener;
	}
}
