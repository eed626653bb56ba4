/*
 * Keeps a clamped primary and secondary progress, pushes them into the bar drawable as levels, and
 * draws that drawable as a strip of fixed height, centred vertically within the padding. Public
 * setters and touch tracking share one clamp-and-compare path. The listener hears of a primary
 * change only when the clamped value differs, and fromUser tells touches apart from calls. A touch
 * sequence reports start of tracking, then progress changes, then stop.
 */
package com.pelmetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * A seek bar whose progress is a fraction from 0 to 1. The bar is the progressDrawable, drawn
 * progressBarHeight high across the view; like a ProgressBar's drawable, its
 * android:id/progress and android:id/secondaryProgress layers are set to the level of their
 * value. Dragging along the bar sets the progress from the touch point.
 */
public class XSeekBar extends View {

    public interface OnXSeekBarChangeListener {

        void onProgressChanged(XSeekBar seekBar, float progress, boolean fromUser);

        void onStartTrackingTouch(XSeekBar seekBar);

        void onStopTrackingTouch(XSeekBar seekBar);
    }

    /**
     * Drawable levels run from 0 to 10000, so a progress of 0.25 becomes level 2500.
     */
    private static final int MAX_LEVEL = 10000;

    private Drawable mProgressDrawable;
    private int mProgressBarHeight;
    private float mProgress;
    private float mSecondaryProgress;
    private OnXSeekBarChangeListener mListener;

    public XSeekBar(Context context) {
        this(context, null);
    }

    public XSeekBar(Context context, AttributeSet attrs) {
        // Inflation from XML takes defaults from the theme's XSeekBarStyle attribute, then from
        // DefaultXSeekBarStyle.
        this(context, attrs, R.attr.XSeekBarStyle);
    }

    public XSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.XSeekBar, defStyle,
                R.style.DefaultXSeekBarStyle);
        mProgressDrawable = array.getDrawable(R.styleable.XSeekBar_progressDrawable);
        // Without the attribute the bar is 4 dp, rounded to pixels: 8 px at density 2.
        mProgressBarHeight = array.getDimensionPixelSize(R.styleable.XSeekBar_progressBarHeight,
                Math.round(4 * context.getResources().getDisplayMetrics().density));
        array.recycle();

        if (mProgressDrawable != null) {
            // The callback lets the drawable's own invalidations redraw this view, which works
            // only because verifyDrawable accepts it.
            mProgressDrawable.setCallback(this);
        }
        updateLevels();
    }

    public void setOnXSeekBarChangeListener(OnXSeekBarChangeListener listener) {
        mListener = listener;
    }

    public float getProgress() {
        return mProgress;
    }

    public void setProgress(float progress) {
        setProgress(progress, false);
    }

    /**
     * Secondary progress is clamped too, but the listener is never told of it.
     */
    public void setSecondaryProgress(float progress) {
        progress = clamp(progress);
        if (progress != mSecondaryProgress) {
            mSecondaryProgress = progress;
            updateLevels();
            invalidate();
        }
    }

    private void setProgress(float progress, boolean fromUser) {
        progress = clamp(progress);
        // Comparing after clamping drops repeats: with progress already 1, setProgress(1.5)
        // changes nothing and calls no listener.
        if (progress != mProgress) {
            mProgress = progress;
            updateLevels();
            invalidate();
            if (mListener != null) {
                mListener.onProgressChanged(this, mProgress, fromUser);
            }
        }
    }

    private static float clamp(float progress) {
        return progress < 0 ? 0 : (progress > 1 ? 1 : progress);
    }

    private void updateLevels() {
        Drawable d = mProgressDrawable;
        if (d == null) {
            return;
        }
        Drawable progress = null;
        Drawable secondary = null;
        if (d instanceof LayerDrawable) {
            progress = ((LayerDrawable) d).findDrawableByLayerId(android.R.id.progress);
            secondary = ((LayerDrawable) d).findDrawableByLayerId(android.R.id.secondaryProgress);
        }
        // Without a LayerDrawable or an android:id/progress layer, the whole drawable takes the
        // primary level; the secondary level is set only when its layer exists.
        if (progress == null) {
            progress = d;
        }
        progress.setLevel(Math.round(mProgress * MAX_LEVEL));
        if (secondary != null) {
            secondary.setLevel(Math.round(mSecondaryProgress * MAX_LEVEL));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int barHeight = mProgressBarHeight;
        if (mProgressDrawable != null) {
            // getIntrinsicHeight returns -1 for drawables with no size, which max ignores.
            barHeight = Math.max(barHeight, mProgressDrawable.getIntrinsicHeight());
        }
        // getDefaultSize takes the spec size under both AT_MOST and EXACTLY, so the bar fills the
        // width it is offered.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(barHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mProgressDrawable == null) {
            return;
        }
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        int top = centerY - mProgressBarHeight / 2;
        // The strip stays progressBarHeight high even in a taller view. Example: height 40, no
        // padding, bar 8: centre 20, bounds from 16 to 24.
        mProgressDrawable.setBounds(getPaddingLeft(), top, getWidth() - getPaddingRight(), top + mProgressBarHeight);
        mProgressDrawable.draw(canvas);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == mProgressDrawable || super.verifyDrawable(who);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false leaves touches on a disabled bar to other views.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = getParent();
                if (parent != null) {
                    // Stops scrolling parents from taking over the drag once it starts.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                if (mListener != null) {
                    // Start is reported before the first position change, so the touch-down
                    // position already counts as part of the drag.
                    mListener.onStartTrackingTouch(this);
                }
                trackTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                // UP applies its own position before stopping; CANCEL only stops, keeping the last
                // tracked progress.
                trackTouch(event);
                stopTracking();
                break;
            case MotionEvent.ACTION_CANCEL:
                stopTracking();
                break;
        }
        return true;
    }

    private void trackTouch(MotionEvent event) {
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        // A bar with no width left after padding ignores the touch, which avoids dividing by zero.
        // Example: width 220, padding 10 on each side, x = 60 gives (60 - 10) / 200 = 0.25;
        // touches beyond either end clamp to 0 or 1.
        if (available > 0) {
            setProgress((event.getX() - getPaddingLeft()) / available, true);
        }
    }

    private void stopTracking() {
        setPressed(false);
        if (mListener != null) {
            mListener.onStopTrackingTouch(this);
        }
    }
}
