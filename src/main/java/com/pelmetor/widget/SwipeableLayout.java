/*
 * Lets a horizontal drag over a list row move a swipeable sub-view of that row, while vertical
 * drags keep scrolling the list. onInterceptTouchEvent watches every gesture. On a down it finds
 * the row under the finger through the list and collapses the row swiped last. On a mostly
 * horizontal move past the touch slop it asks the row whether it can swipe, then takes over the
 * gesture. onTouchEvent then feeds each horizontal delta to that row and tells it to settle on
 * release. The list must be set, from the listId attribute or setContentView, before the first
 * touch reaches the intercept.
 */
package com.pelmetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;

public class SwipeableLayout extends FrameLayout {
    /**
     * Also equals AbsListView.INVALID_POSITION (-1), so the same constant rejects a down that hit
     * no row.
     */
    private static final int INVALID_POINTER = -1;
    private AbsListView mListView;
    /**
     * mPreSwipedPos is the adapter position last moved by swipeItem, -1 until then; mSwipePosition
     * is the row under the latest down.
     */
    private int mPreSwipedPos = -1, mSwipePosition;
    private boolean mIsBeingDragged;
    /**
     * Coordinates of the last handled touch point; deltas are measured from here, so they move
     * forward after each step of a drag.
     */
    private int mLastMotionX, mLastMotionY;
    private int mTouchSlop;
    /**
     * Id, not index, of the pointer being tracked, INVALID_POINTER between gestures.
     */
    private int mActivePointerId;

    // Reference of List Layout in layout xml
    private int mListId;
    // Reference of swipeable item layout in list item layout
    private int mSwipeableItemId;


    /**
     * Reads no attributes, so the touch slop and both ids stay 0 and no list is looked up on
     * inflate.
     */
    public SwipeableLayout(Context context) {
        super(context);
    }

    public SwipeableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SwipeableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Returns false for an invalid position, for a row not on screen, and for a view that is not a
     * SwipeableItemLayout; otherwise the row decides from the signed delta dx.
     */
    private boolean canCurrentItemSwipe(int position, int dx) {

        boolean shouldSwipe = false;
        if (position != INVALID_POINTER) {
            View currView = getCurrentItem(position);

            // For current list item, check whether it is a swipeable item. If it is a swipable item,
            // check whether it can swipe
            if (currView instanceof SwipeableItemLayout) {
                shouldSwipe = ((SwipeableItemLayout)currView).canSwipe(dx);
            }
        }

        return shouldSwipe;
    }

    /**
     * Maps an adapter position to a visible child, e.g. position 12 with first visible 10 gives
     * child 2; getChildAt returns null when the index is out of range, so -1 or an off-screen row
     * yields null. With swipeableItemId set, the sub-view inside the row is returned instead.
     */
    private View getCurrentItem(int position) {
        int visiblePos = position - mListView.getFirstVisiblePosition();
        View currView = mListView.getChildAt(visiblePos);
        if (mSwipeableItemId != 0 && currView != null) {
            // swipeable list item
            // get sub view that needs to swipe. (Only sub view needs to swipe, not the whole row
            // in list view)
            currView = currView.findViewById(mSwipeableItemId);
        }
        return currView;
    }

    private void init(final AttributeSet attrs) {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Both ids default to 0, which the other methods read as unset.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SwipeableLayout);
        mListId = a.getResourceId(R.styleable.SwipeableLayout_listId, 0);
        mSwipeableItemId = a.getResourceId(R.styleable.SwipeableLayout_swipeableItemId, 0);
        a.recycle();
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        // The action index of ACTION_POINTER_UP tells which pointer lifted. Only when it is the
        // tracked one is a replacement picked: index 0, or index 1 if the lifting pointer is 0.
        // The last position is reset to that pointer so the next delta doesn't jump.
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mLastMotionX = (int) ev.getX(newPointerIndex);
            mLastMotionY = (int) ev.getY(newPointerIndex);
            mActivePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    private void swipeDone(int position) {
        View currView = getCurrentItem(position);
        if (currView instanceof SwipeableItemLayout) {
            ((SwipeableItemLayout)currView).swipeOnOrOff();
        }
    }

    /**
     * change is a delta, not an absolute offset. Recording the position is what lets the next down
     * collapse this row if it lands elsewhere.
     */
    private void swipeItem(int change) {
        View currView = getCurrentItem(mSwipePosition);
        if (currView instanceof SwipeableItemLayout) {
            ((SwipeableItemLayout)currView).swipe(change, true);
            mPreSwipedPos = mSwipePosition;
        }
    }

    private void swipeOff(int position) {
        View currView = getCurrentItem(position);

        if (currView instanceof SwipeableItemLayout) {
            ((SwipeableItemLayout)currView).swipeOff();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs after the children are inflated, so findViewById can find the list among them.
        if (mListId != 0) {
            setContentView(mListId);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Once a drag has begun, further moves are claimed at once without repeating the checks
        // below, which sends them to onTouchEvent.
        final int action = ev.getAction();
        if ((action == MotionEvent.ACTION_MOVE) && (mIsBeingDragged)) {
            return true;
        }

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE: {

                final int activePointerId = mActivePointerId;
                if (activePointerId == INVALID_POINTER) {
                    break;
                }

                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    break;
                }

                final int x = (int) ev.getX(pointerIndex);
                final int y = (int) ev.getY(pointerIndex);
                final int xDiff = x - mLastMotionX;
                final int xDiffAbs = Math.abs(x - mLastMotionX);
                final int yDiffAbs = Math.abs(y - mLastMotionY);
                // A drag starts only when horizontal travel beats both the slop and the vertical
                // travel. With slop 8, dx 12 and dy 5 starts one, but dx 12 and dy 20 leaves the
                // move to the list.
                if ((xDiffAbs > mTouchSlop) && (xDiffAbs > yDiffAbs)) {

                    final boolean shouldSwipe = canCurrentItemSwipe(mSwipePosition, xDiff);

                    if (shouldSwipe) {
                        mIsBeingDragged = true;
                        // Resetting the anchor here makes the first delta in onTouchEvent start
                        // from the point where the drag was recognized.
                        mLastMotionX = x;
                        mLastMotionY = y;
                        ViewParent parent = getParent();
                        if (parent != null) {
                            // Stops an enclosing scroll container from taking the gesture once the
                            // row owns it.
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                final int x = (int) ev.getX();
                final int y = (int) ev.getY();
                mLastMotionX = x;
                mLastMotionY = y;
                // A down has one pointer, at index 0.
                mActivePointerId = ev.getPointerId(0);

                // pointToPosition returns INVALID_POSITION when the point is on no row, which
                // canCurrentItemSwipe then rejects.
                mSwipePosition = mListView.pointToPosition(mLastMotionX, mLastMotionY);

                if (mSwipePosition != mPreSwipedPos) {
                    // Collapses the previously swiped row when the new touch lands on another row;
                    // with no earlier swipe, -1 maps to no view and nothing happens.
                    swipeOff(mPreSwipedPos);
                }

                break;
            }

            case MotionEvent.ACTION_CANCEL:

            case MotionEvent.ACTION_UP:
                mIsBeingDragged = false;
                mActivePointerId = INVALID_POINTER;
                break;

            case MotionEvent.ACTION_POINTER_UP: {
                onSecondaryPointerUp(ev);
                break;
            }

        }

        // True makes the framework route the rest of the gesture to onTouchEvent and send the list
        // a cancel.
        return mIsBeingDragged;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // With no child there is nothing to swipe, so the gesture is declined.
                if (getChildCount() == 0) {
                    return false;
                }
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }

                mLastMotionX = (int) ev.getX();
                mLastMotionY = (int) ev.getY();
                mActivePointerId = ev.getPointerId(0);

                break;
            }


            case MotionEvent.ACTION_MOVE:
                final int activePointerIndex = ev.findPointerIndex(mActivePointerId);
                if (activePointerIndex == -1) {
                    break;
                }

                final int x = (int) ev.getX(activePointerIndex);
                int dx = x - mLastMotionX;

                // Covers a drag that starts here rather than in the intercept. The slop is taken
                // off the first delta so the row does not jump by it: with slop 8, dx 20 becomes
                // 12 and dx -20 becomes -12.
                if (!mIsBeingDragged && Math.abs(dx) > mTouchSlop) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    mIsBeingDragged = true;
                    if (dx > 0) {
                        dx -= mTouchSlop;
                    } else {
                        dx += mTouchSlop;
                    }
                }

                if (mIsBeingDragged) {
                    // Moving the anchor on every step makes each swipeItem call a relative step,
                    // not the total since the down.
                    mLastMotionX = x;
                    swipeItem(dx);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    mActivePointerId = INVALID_POINTER;

                    // Lets the row settle open or closed once the finger lifts; a release without
                    // a drag leaves the row alone.
                    swipeDone(mSwipePosition);
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = ev.getActionIndex();
                mLastMotionX = (int) ev.getX(index);
                // A newly landed pointer becomes the tracked one, so the drag follows the latest
                // finger.
                mActivePointerId = ev.getPointerId(index);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                final int index = ev.findPointerIndex(mActivePointerId);
                mLastMotionX = (int) ev.getX(index);
                break;
        }

        // Consumes every event so the rest of the gesture keeps coming here.
        return true;
    }


    /**
     * @param layoutResId ID of the list view to look up among the children.
     */
    public void setContentView(int layoutResId) {
        // findViewById searches this layout and its descendants; the result is cast, so the id
        // must name an AbsListView.
        setContentView((AbsListView)findViewById(layoutResId));
    }

    /**
     * Set the list view whose items are swiped.
     *
     * @param v The list view holding the swipeable items.
     */
    public void setContentView(AbsListView v) {
        mListView = v;
    }

}
