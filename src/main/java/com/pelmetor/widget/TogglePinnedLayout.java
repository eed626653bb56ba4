/*
 * Lays out three children as a collapsible header: a header at the top, a footer below it, and a
 * pinned view hidden just above the top edge. A vertical drag moves the footer between the
 * header's bottom and the pinned view's bottom. onInterceptTouchEvent decides whether a gesture
 * belongs to the layout, using canTouchScroll and the recursive canScroll check of the footer's
 * content. onTouchEvent then feeds each move step to scrollLayoutBy, and on release scrollDone
 * starts a Scroller that computeScroll drives through the same method. During scrolling,
 * scrollLayoutBy repositions the footer, slides the pinned view in proportion, sets the shadow
 * alpha read by drawShadow and updates mState for the OnScrollListener. onMeasure must run before
 * any scroll because it sets mSpaceToScroll, and setupViews finds the children by index, so their
 * order (pinned, header, footer) matters.
 */
package com.pelmetor.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class TogglePinnedLayout extends FrameLayout {
    /**
     * States reported to OnScrollListener and returned by getState: CLOSED shows the header,
     * OPENED shows the pinned view with the header moved above the top edge, and DRAGGING is
     * anything in between.
     */
    public static final int STATE_CLOSED    = 1;
    public static final int STATE_OPENED    = 2;
    public static final int STATE_DRAGGING  = 3;

    private static final int INVALID_POINTER = -1;

    private int mState          = STATE_CLOSED;
    /**
     * Header height minus pinned height, set in onMeasure: the distance the footer travels between
     * closed and opened.
     */
    private int mSpaceToScroll  = 0;

    /**
     * Height in pixels of the band just below the footer's top edge where a drag is taken even
     * when opened; init overwrites it from the attributes.
     */
    private int mScrollHotSpotHeight    = 64;
    private int mShadowHeight           = 12;
    /**
     * Alpha shared by both shadows, recomputed on each scrollLayoutBy and applied in drawShadow.
     */
    private int mShadowAlpha            = 0x00;
    private Drawable mUpShadow;
    private Drawable mDownShadow;

    private View mPinned;
    private View mHeader;
    private View mFooter;

    /**
     * Last step passed to scrollLayoutBy; scrollDone uses its sign to choose which end to snap to.
     */
    private int mLastMotionDirection    = 0;
    private int mLastMotionY;
    private int mLastMotionX;
    private int mTouchSlop;

    /**
     * Id of the pointer whose motion drives the drag, or INVALID_POINTER after an intercepted up
     * or cancel.
     */
    private int mActivePointerId;

    private Scroller        mScroller;
    private boolean         mIsBeingDragged;
    private OnScrollListener mScrollListener;

    public TogglePinnedLayout(Context context) {
        this(context, null);
    }

    public TogglePinnedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.TogglePinnedStyle);
    }

    public TogglePinnedLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle, R.style.DefaultTogglePinnedLayoutStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TogglePinnedLayout(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr, defStyleRes);
    }

    /**
     * y is the down position in this layout's coordinates; the footer check passes a fixed x of 10
     * and a y made relative to the footer's top.
     */
    private boolean canTouchScroll(int dy, int y) {
        // touch scroll only when:
        // 1. TogglePinnedLayout is not in opened state;
        // 2. down motion starts in the hot spot for footer;
        // 3. down moving and the content is already scrolled to top.
        if (mState != STATE_OPENED ||
            inScrollHotSpot(y) ||
            (dy > 0 && !canScroll(mFooter, true, dy, 10, y - mFooter.getTop())))
            return true;
        return false;
    }

    private void drawShadow(Canvas canvas) {
        if (mUpShadow == null ||
            mDownShadow == null)
            return;

        final int pinnedTop = mPinned.getTop();
        // Shadows appear only while the pinned view is partly shown: a top of minus its height
        // means fully hidden, and 0 means fully shown.
        if (pinnedTop <= -mPinned.getHeight() ||
            pinnedTop >= 0)
            return;

        mUpShadow.setAlpha(mShadowAlpha);
        mDownShadow.setAlpha(mShadowAlpha);
        // The up shadow hangs below the pinned view's bottom edge and the down shadow sits above
        // the footer's top edge, each mShadowHeight tall and full width.
        mUpShadow.setBounds(0, mPinned.getBottom(), getWidth(), mPinned.getBottom() + mShadowHeight);
        mDownShadow.setBounds(0, mFooter.getTop() - mShadowHeight, getWidth(), mFooter.getTop());
        mUpShadow.draw(canvas);
        mDownShadow.draw(canvas);
    }

    private boolean inScrollHotSpot(int y) {
        // True only strictly inside the band: footer top 300 and hot spot 64 accept y from 301 to
        // 363.
        return y > mFooter.getTop() &&
                y < mFooter.getTop() + mScrollHotSpotHeight;
    }

    private void init(AttributeSet attrs, int defStyle, int defStyleRes) {
        // Reads the hot spot and shadow sizes (defaults 64 and 12 pixels) and the two shadow
        // drawables; drawShadow skips drawing if either drawable is missing.
        final TypedArray array =
                getContext().obtainStyledAttributes(
                        attrs, R.styleable.TogglePinnedLayout, defStyle, defStyleRes);

        mScrollHotSpotHeight = array.getDimensionPixelSize(
                R.styleable.TogglePinnedLayout_scrollHotSpotHeight, 64);
        mShadowHeight = array.getDimensionPixelSize(
                R.styleable.TogglePinnedLayout_shadowHeight, 12);
        mUpShadow = array.getDrawable(R.styleable.TogglePinnedLayout_upShadow);
        mDownShadow = array.getDrawable(R.styleable.TogglePinnedLayout_downShadow);

        array.recycle();

        // Without this the ViewGroup skips its own draw pass, and the shadows painted in draw
        // would never appear.
        setWillNotDraw(false);
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();

        mScroller = new Scroller(getContext());
    }

    private void onSecondaryPointerUp(MotionEvent event) {
        // When the lifted pointer is the one driving the drag, control passes to index 1 if index
        // 0 lifted, else to index 0, and the baseline restarts there so the next delta does not
        // jump.
        final int pointerIndex = (event.getAction() &
                MotionEvent.ACTION_POINTER_INDEX_MASK)
                >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = event.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mLastMotionX = (int) event.getX(newPointerIndex);
            mLastMotionY = (int) event.getY(newPointerIndex);
            mActivePointerId = event.getPointerId(newPointerIndex);
        }
    }

    private void scrollDone() {
        // A downward last step animates the footer's top back to the header's bottom (closed); any
        // other step, including zero, animates it to the pinned view's bottom (opened). The
        // Scroller only computes positions, and computeScroll applies them.
        final int dy = (mLastMotionDirection > 0) ?
                mHeader.getHeight() - mFooter.getTop() :
                mPinned.getHeight() - mFooter.getTop();

        mScroller.startScroll(0, mFooter.getTop(), 0, dy);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private void scrollLayoutBy(int dy) {
        scrollLayoutBy(dy, true);
    }

    private void scrollLayoutBy(int dy, boolean abortRunningScroll) {
        // A new drag step cancels a running snap animation; computeScroll passes false so that its
        // own steps do not stop it.
        if (abortRunningScroll &&
            !mScroller.isFinished())
            mScroller.abortAnimation();

        mLastMotionDirection = dy;
        int top = mFooter.getTop() + dy;
        // Clamping applies only in the direction of motion: a downward step stops at the header's
        // height and an upward step at the pinned height.
        if (dy > 0 && top >= mHeader.getHeight())
            top = mHeader.getHeight();
        else if (dy < 0 && top <= mPinned.getHeight()) {
            top = mPinned.getHeight();
        }
        int bottom = top + mFooter.getMeasuredHeight();
        if (bottom > getHeight())
            bottom = getHeight();
        mFooter.layout(mFooter.getLeft(), top, mFooter.getRight(), bottom);

        final int scrolledDistance = mHeader.getHeight() - mFooter.getTop();
        // Maps footer travel linearly to the pinned view's top. With header 300 and pinned 100
        // (mSpaceToScroll 200), a footer top of 200 gives a scrolled distance of 100 and a pinned
        // top of (1 - 0.5) * -100 = -50.
        int layoutTop = (int) ((1.0f - (float) scrolledDistance / mSpaceToScroll) * -mPinned.getHeight());
        mPinned.layout(mPinned.getLeft(), layoutTop, mPinned.getRight(), layoutTop + mPinned.getHeight());

        // Shadows fade in over the first 3 * mShadowHeight pixels of the pinned view entering and
        // fade out over the last ones. With shadow 12 (range 36) and pinned 100, top -80 gives 20
        // / 36 * 255 = 141. Top -10 first gives 90, which is clamped to 255, then 10 / 36 * 255 =
        // 70 from the part still above the edge.
        final int offsetAlpha = mPinned.getTop() + mPinned.getHeight();
        final int alphaRange = mShadowHeight * 3;
        mShadowAlpha = (int) ((float) offsetAlpha / alphaRange * 255f);
        if (mShadowAlpha > 0xff) {
            mShadowAlpha = 0xff;
            final int pinnedVisibleHeight = Math.abs(mPinned.getTop());
            if (pinnedVisibleHeight < alphaRange)
                mShadowAlpha = (int) ((float) pinnedVisibleHeight / alphaRange * 255f);
        }

        // The listener hears the old and new state before mState changes, and only when the state
        // actually changes.
        if (layoutTop <= -mPinned.getHeight()) {
            if (mScrollListener != null &&
                mState != STATE_CLOSED)
                    mScrollListener.onScrollStateChange(mState, STATE_CLOSED);
            mState = STATE_CLOSED;
        }
        else if (layoutTop >= 0) {
            if (mScrollListener != null &&
                mState != STATE_OPENED)
                mScrollListener.onScrollStateChange(mState, STATE_OPENED);
            mState = STATE_OPENED;
            // Once fully opened the header is moved above the top edge; the dragging branch puts
            // it back at 0 when the footer moves down again.
            mHeader.layout(
                    0,
                    -mHeader.getMeasuredHeight(),
                    mHeader.getMeasuredWidth(),
                    0);
        }
        else {
            if (mScrollListener != null &&
                mState != STATE_DRAGGING)
                mScrollListener.onScrollStateChange(mState, STATE_DRAGGING);
            mState = STATE_DRAGGING;
                if (mHeader.getTop() != 0)
                    mHeader.layout(
                        0,
                        0,
                        mHeader.getMeasuredWidth(),
                        mHeader.getMeasuredHeight());
        }
        invalidate();
        // The reported distance runs from 0 when closed to mSpaceToScroll when opened.
        if (mScrollListener != null)
            mScrollListener.onScroll((mHeader.getHeight() - mFooter.getTop()), mSpaceToScroll);
    }

    private void setupViews() {
        // References are taken before bringToFront, because bringToFront reorders the children so
        // that the pinned view draws above the others.
        if (getChildCount() >= 3) {
            mPinned = getChildAt(0);
            mHeader = getChildAt(1);
            mFooter = getChildAt(2);
            mPinned.bringToFront();
        }
    }

    @Override
    public void addView(View child) {
        // Each addView overload refuses a fourth child, since only children 0 to 2 are ever used.
        if (getChildCount() > 2)
            throw new IllegalArgumentException("TogglePinnedLayout can host only 3 direct children");
        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        if (getChildCount() > 2)
            throw new IllegalArgumentException("TogglePinnedLayout can host only 3 direct children");
        super.addView(child, index);
    }

    @Override
    public void addView(View child, int width, int height) {
        if (getChildCount() > 2)
            throw new IllegalArgumentException("TogglePinnedLayout can host only 3 direct children");
        super.addView(child, width, height);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (getChildCount() > 2)
            throw new IllegalArgumentException("TogglePinnedLayout can host only 3 direct children");
        super.addView(child, index, params);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (getChildCount() > 2)
            throw new IllegalArgumentException("TogglePinnedLayout can host only 3 direct children");
        super.addView(child, params);
    }

    /**
     * Hit-tests recursively: each visible child under (x, y), shifted by the parent's scroll, is
     * checked with coordinates relative to that child. The result is true if any view on that
     * path, or v itself when checkV is set, can scroll vertically opposite to dy; a positive dy
     * therefore asks whether content is not yet at its top.
     */
    protected boolean canScroll(View v, boolean checkV, int dy, int x, int y) {
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = group.getChildCount();
            // Count backwards - let topmost views consume scroll distance first.
            for (int i = count - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE &&
                        x + scrollX >= child.getLeft() &&
                        x + scrollX < child.getRight() &&
                        y + scrollY >= child.getTop() &&
                        y + scrollY < child.getBottom() &&
                        canScroll(child, true, dy, x + scrollX - child.getLeft(),
                                y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }

        return checkV && ViewCompat.canScrollVertically(v, -dy);
    }

    @Override
    public void computeScroll() {
        // Each frame turns the Scroller's absolute target y into a step from the current footer
        // top, e.g. target 150 with top 180 gives -30.
        if (mScroller.computeScrollOffset()) {
            scrollLayoutBy(mScroller.getCurrY() - mFooter.getTop(), false);
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Shadows are drawn after the children so they overlay them.
        drawShadow(canvas);
    }

    public int getState() {
        return mState;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views inflated from XML are bound here; onMeasure binds them later when the children
        // were added in code.
        setupViews();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 3)
            return false;

        final int action = ev.getAction();
        // Once a drag has started, every further move goes to onTouchEvent without being checked
        // again.
        if (action == MotionEvent.ACTION_MOVE &&
            mIsBeingDragged) {
                return true;
        }

        switch (action & MotionEvent.ACTION_MASK)
        {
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
                // Distances are measured from the down position, and canTouchScroll gets that down
                // y for its hot spot test; a drag needs more than the touch slop vertically and
                // more vertical than horizontal travel.
                final int dy = y - mLastMotionY;
                final int yDiff = Math.abs(y - mLastMotionY);
                final int xDiff = Math.abs(x - mLastMotionX);

                if (yDiff > mTouchSlop &&
                    yDiff > xDiff &&
                    canTouchScroll(dy, mLastMotionY)) {
                        mIsBeingDragged = true;
                        // Resetting the baseline here makes onTouchEvent's first step start where
                        // the drag was recognised.
                        mLastMotionY = y;
                        mLastMotionX = x;
                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                }
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                final int x = (int) ev.getX();
                final int y = (int) ev.getY();

                mLastMotionY = y;
                mLastMotionX = x;
                mActivePointerId = ev.getPointerId(0);
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // This resets the drag without calling scrollDone; only onTouchEvent snaps.
                mIsBeingDragged = false;
                mActivePointerId = INVALID_POINTER;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
        }

        return mIsBeingDragged;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() < 3)
            return;

        // Every state other than opened, dragging included, is laid out as closed: header at the
        // top, pinned view above the edge, footer below the header. When opened, the pinned view
        // sits at the top and the footer right below it; in both cases the footer's bottom is cut
        // at this layout's height.
        int top = 0;
        if (mState == STATE_OPENED) {
            int childWidth = mPinned.getMeasuredWidth();
            int childHeight = mPinned.getMeasuredHeight();
            mPinned.layout(0, top, childWidth, top + childHeight);
            top += childHeight;
        }
        else {
            int childWidth = mHeader.getMeasuredWidth();
            int childHeight = mHeader.getMeasuredHeight();
            mHeader.layout(0, top, childWidth, top + childHeight);
            top += childHeight;
            childWidth = mPinned.getMeasuredWidth();
            childHeight = mPinned.getMeasuredHeight();
            // pinned view is kept hidden just above the top edge
            mPinned.layout(0, -childHeight, childWidth, 0);
        }

        int childWidth = mFooter.getMeasuredWidth();
        int childHeight = mFooter.getMeasuredHeight();
        int bottom = top + childHeight;
        if (bottom > getHeight())
            bottom = getHeight();
        mFooter.layout(0, top, childWidth, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getChildCount() < 3)
            return;

        if (mFooter == null)
            setupViews();

        // A match_parent footer is measured again to exactly the height left below the pinned
        // view, e.g. 800 minus a 100 pinned view gives 700, so it fills the rest when opened.
        final ViewGroup.LayoutParams params = mFooter.getLayoutParams();
        int footerHeightSpec = getMeasuredHeight() - mPinned.getMeasuredHeight();
        if (params.height == ViewGroup.LayoutParams.MATCH_PARENT)
            mFooter.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(footerHeightSpec, MeasureSpec.EXACTLY));
        // Header 300 and pinned 100 give 200 pixels of travel for scrollLayoutBy.
        mSpaceToScroll = mHeader.getMeasuredHeight() - mPinned.getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true except for a down with fewer than three children, so once it takes the down
        // it keeps receiving the gesture.
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN: {
                if (getChildCount() < 3)
                    return false;

                final ViewParent parent = getParent();
                if (parent != null) {
                    // Ancestors are asked not to intercept so they cannot take over the rest of
                    // the gesture.
                    parent.requestDisallowInterceptTouchEvent(true);
                }

                mLastMotionX = (int) event.getX();
                mLastMotionY = (int) event.getY();
                mActivePointerId = event.getPointerId(0);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = event.findPointerIndex(mActivePointerId);
                if (pointerIndex == -1) {
                    break;
                }

                final int y = (int) event.getY(pointerIndex);
                int dy = y - mLastMotionY;
                if (!mIsBeingDragged &&
                    Math.abs(dy) > mTouchSlop) {
                        final ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        mIsBeingDragged = true;
                        // The slop is taken off the first step so the footer starts from where the
                        // finger crossed it: slop 8 and dy 20 move 12.
                        if (dy > 0)
                            dy -= mTouchSlop;
                        else
                            dy += mTouchSlop;
                }

                if (mIsBeingDragged) {
                    mLastMotionY = y;
                    scrollLayoutBy(dy);
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                // A new finger becomes the active pointer, and its position becomes the new
                // baseline.
                final int index = event.getActionIndex();
                mLastMotionX = (int) event.getX(index);
                mLastMotionY = (int) event.getY(index);
                mActivePointerId = event.getPointerId(index);
                break;
            }

            case MotionEvent.ACTION_UP:
                // Releasing mid-drag snaps to opened or closed through scrollDone; a tap without a
                // drag changes nothing.
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    mActivePointerId = -1;
                    scrollDone();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    mActivePointerId = -1;
                    scrollDone();
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(event);
                // Reloads the baseline from whichever pointer is active after the switch, so
                // lifting a non-active finger also resets it to the active finger's current
                // position.
                mLastMotionX = (int) event.getX(event.findPointerIndex(mActivePointerId));
                mLastMotionY = (int) event.getY(event.findPointerIndex(mActivePointerId));
                break;
        }

        return true;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    public interface OnScrollListener {
        /**
         * scrollDistance runs from 0 (closed) to spaceToScroll (opened).
         */
        void onScroll(int scrollDistance, int spaceToScroll);
        void onScrollStateChange(int fromState, int toState);
    }
}
