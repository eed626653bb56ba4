/*
 * A ListView that swipes a SwipeableItemLayout row sideways by itself, with no wrapping layout.
 * dispatchTouchEvent records the down, collapses the row swiped last and decides from the first
 * moves whether the gesture is a swipe. onTouchEvent then sends horizontal deltas to that row
 * instead of scrolling, and cancels the list's own handling of the down once. Both share
 * mShouldSwipe, mDownX and the row position, and dispatch runs before onTouchEvent for each event.
 */
package com.pelmetor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class SwipeableListView extends ListView {
    private boolean mShouldSwipe = false;
    private int mDownX, mDownY, mSwipePostion;
    private int mTouchSlop;
    private int mPreSwipedPos = -1;
    /**
     * Set once the list's press from the down has been cancelled for the current swipe, cleared on
     * release.
     */
    private boolean mDownEvCanceledWhenSwipe = false;

    public SwipeableListView(Context context) {
        super(context);
        init();
    }

    public SwipeableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Sends a copy of the event as ACTION_CANCEL through onTouchEvent, so the list drops its
     * pressed row and pending click; with a single pointer the index bits are 0.
     */
    private void cancelDown(MotionEvent downEv) {
        MotionEvent cancelEvent = MotionEvent.obtain(downEv);
        cancelEvent.setAction(MotionEvent.ACTION_CANCEL | (downEv.getActionIndex()
                << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
        onTouchEvent(cancelEvent);
        mDownEvCanceledWhenSwipe = true;
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private void swipeDone(int position) {
        // Converts the adapter position to a child index; getChildAt gives null out of range, so
        // -1 does nothing.
        View currView = getChildAt(position - getFirstVisiblePosition());
        if (currView instanceof SwipeableItemLayout) {
            ((SwipeableItemLayout)currView).swipeOnOrOff();
        }
    }

    private void swipeItem(int change) {
        View currView = getChildAt(mSwipePostion - getFirstVisiblePosition());
        if (currView instanceof SwipeableItemLayout) {
            ((SwipeableItemLayout)currView).swipe(change, true);
            mPreSwipedPos = mSwipePostion;
        }
    }

    private void swipeOff(int position) {
        View currView = getChildAt(position - getFirstVisiblePosition());
        if (currView instanceof SwipeableItemLayout) {
            ((SwipeableItemLayout)currView).swipeOff();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction() is compared unmasked, so pointer-down and pointer-up events carrying an
        // index fall through untouched.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = (int) ev.getX();
                mDownY = (int) ev.getY();
                mSwipePostion = pointToPosition(mDownX, mDownY);
                mShouldSwipe = false;

                if (mSwipePostion != mPreSwipedPos) {
                    swipeOff(mPreSwipedPos);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (mShouldSwipe) {
                    return super.dispatchTouchEvent(ev);
                } else {
                    int xDiff = (int) Math.abs(ev.getX() - mDownX);
                    int yDiff = (int) Math.abs(ev.getY() - mDownY);

                    // A swipe needs horizontal travel past the slop while vertical travel stays
                    // within it. With slop 8, dx 10 and dy 3 swipes, but dx 10 and dy 9 does not.
                    if (xDiff > mTouchSlop && yDiff < mTouchSlop) {
                        mShouldSwipe = true;
                        // Re-anchors so the first swipe delta starts where the swipe was
                        // recognized.
                        mDownX = (int) ev.getX();
                    }

                    // While undecided, a touch on another row collapses the earlier one. On the
                    // same row it is collapsed too, unless this move just started a swipe.
                    if (mSwipePostion != mPreSwipedPos) {
                        swipeOff(mPreSwipedPos);
                    } else if (!mShouldSwipe){
                        swipeOff(mPreSwipedPos);
                    }
                }

                break;

            case MotionEvent.ACTION_UP:
                if (!mShouldSwipe) {
                    swipeOff(mPreSwipedPos);
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean ret = true;

        int action = ev.getAction();
        int x = (int) ev.getX();

        if (mShouldSwipe && mSwipePostion != ListView.INVALID_POSITION) {
            requestDisallowInterceptTouchEvent(true);

            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    // Delta since the last move; mDownX advances so each call gets only the new
                    // step.
                    int change = x - mDownX;
                    mDownX = x;

                    if (!mDownEvCanceledWhenSwipe) {
                        cancelDown(ev);
                    }
                    swipeItem(change);
                    // Returns without calling super, so the list does not scroll while a row is
                    // swiped.
                    return ret;

                case MotionEvent.ACTION_UP:
                    mDownEvCanceledWhenSwipe = false;
                    mShouldSwipe = false;

                    swipeDone(mSwipePostion);
                    break;

                default:
                    break;
            }
        }

        // Everything except a swipe move is still handled by the list itself
        ret = super.onTouchEvent(ev);
        return ret;
    }

}
