/*
 * Shows a row of indicator views, mViewport of them on screen plus one hidden off each side, that
 * scrolls one slot at a time as an endless carousel. setAdapter must come first, since it creates
 * and adds the views. onLayout spaces them mGap apart, and scrollViewportTo shifts them by a
 * fraction of mGap. After a full slot the array is rotated, so the view that left one side is
 * reused on the other and the adapter refreshes it; lockViewport finishes a partial shift, and
 * lock resets the scroll and lays the views out again in their new order.
 */
package com.pelmetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ViewportLayout extends FrameLayout {
    /**
     * Distance between the left edges of neighbouring indicators, computed in onLayout.
     */
    private int                     mGap;
    private int                     mViewport;

    private ViewportAdapter         mAdapter;
    private View[]                  mIndicators;
    private OnViewportChangeListener mListener;

    public ViewportLayout(Context context) {
        this(context, null);
    }

    public ViewportLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewportLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        final TypedArray array = getContext().obtainStyledAttributes(
                attrs, R.styleable.ViewportLayout);
        // Number of indicators meant to be on screen, default 3.
        mViewport = array.getInt(R.styleable.ViewportLayout_viewport, 3);
        array.recycle();
    }

    private void lock() {
        scrollTo(0, 0);
        requestLayout();
        if (mListener != null)
            mListener.onViewportLock(mIndicators);
    }

    private void swapAndLock(boolean right) {
        if (mIndicators == null || mIndicators.length == 0)
            return;

        // The views rotate one place: right moves the first view to the end, otherwise the last
        // goes to the front. Only the moved view is passed to updateIndicator, with its new index.
        if (right) {
            View rightView = mIndicators[0];
            for (int i = 0; i < mIndicators.length - 1; i++)
                mIndicators[i] = mIndicators[i + 1];
            mIndicators[mIndicators.length - 1] = rightView;
            mAdapter.updateIndicator(rightView, mIndicators.length - 1);
        } else {
            View leftView = mIndicators[mIndicators.length - 1];
            for (int i = mIndicators.length - 1; i > 0; i--)
                mIndicators[i] = mIndicators[i - 1];
            mIndicators[0] = leftView;
            mAdapter.updateIndicator(leftView, 0);
        }
        lock();
    }

    public void lockViewport() {
        int dx = -getScrollX();

        // A partial offset always completes a full step in its own direction rather than springing
        // back.
        if (dx < 0) {
            scrollViewportTo(-1.0f);
        } else if (dx > 0) {
            scrollViewportTo(1.0f);
        } else {
            lock();
        }
    }

    @Override
    protected void onLayout(
            boolean changed, int l, int t, int r, int b) {
        // assuming all indicators are in same size and have no padding around
        if (mIndicators == null || mIndicators.length == 0)
            return;

        // With 3 slots, width 320 and indicators 20 wide, the gap is 150, so the indicators sit at
        // -150, 0, 150, 300 and 450: the middle three span the width and the outer two are off
        // screen.
        if (mViewport == 1)
            mGap = (getMeasuredWidth() - mIndicators[0].getMeasuredWidth()) / 2;
        else
            mGap = (getMeasuredWidth() - mIndicators[0].getMeasuredWidth()) / (mViewport - 1);

        int x = -mGap;
        for (int i = 0; i < mIndicators.length; i++) {
            View indicator = mIndicators[i];
            // indicators are placed mGap apart, the first one off screen to the left
            indicator.layout(x, 0, x + indicator.getMeasuredWidth(), 0 + indicator.getMeasuredHeight());
            x += mGap;
        }
    }

    public void scrollViewportTo(float position) {
        // Position 1.0 shifts the content right by one gap; reaching -1.0 or 1.0 rotates the
        // indicators and resets the scroll, while anything between only reports the position.
        int startX = (int) (mGap * position);
        scrollTo(-startX, 0);

        int dx = -getScrollX();
        if (dx <= -mGap)
            swapAndLock(true);
        else if (dx >= mGap)
            swapAndLock(false);
        else if (mListener != null)
            mListener.onViewportScroll(mIndicators, position);
    }

    public void setAdapter(ViewportAdapter adapter) {
        mAdapter = adapter;
        // mViewport + 2 views leave one spare off each side.
        mIndicators = new View[mViewport + 2];
        for (int i = 0; i < mIndicators.length; i++) {
            mIndicators[i] = mAdapter.getIndicator(this);
            addView(mIndicators[i]);
        }
        mAdapter.onFinishPopulate(mIndicators);
    }

    public void setOnViewportChangeListener(
            OnViewportChangeListener listener) {
        mListener = listener;
    }

    public interface ViewportAdapter {
        View getIndicator(ViewGroup container);
        void onFinishPopulate(View[] indicators);
        void updateIndicator(View indicator, int position);
    }

    public interface OnViewportChangeListener {
        void onViewportScroll(View[] indicators, float position);
        void onViewportLock(View[] indicators);
    }
}
