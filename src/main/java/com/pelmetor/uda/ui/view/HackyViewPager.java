/*
 * ViewPager with optional touch paging, a fixed page-change animation time and automatic
 * advancing. readAttributes uses reflection to swap ViewPager's internal scroller for a
 * DurationScroller, then reads the styled attributes. Swipes are ignored unless scrollEnabled is
 * set. startWithInterval sets the started and running flags and posts an AutoScrollTask. That task
 * calls scrollToNext and reposts itself each interval, wrapping from the last page back to the
 * first.
 */
package com.pelmetor.uda.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import com.pelmetor.uda.R;

import java.lang.reflect.Field;

/**
 * 扩展Viewpager
 * 改变滚动速度,增加自动滚动,增加滚到下一页
 *
 */
public class HackyViewPager extends ViewPager {

    //是否可以滚动
    private boolean scrollEnabled = false;
    /**
     * Read by AutoScrollTask, which advances and reposts only while both are true.
     */
    boolean started=false;
    boolean running=false;
    private int animDuration = 500;
    /**
     * Delay in milliseconds between automatic page advances.
     */
    int interval = 2000;

    private DurationScroller scroller;

    private Runnable autoScrollTask = new AutoScrollTask(this);

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public HackyViewPager(Context context) {
        super(context);
        readAttributes(null);
    }

    /**
     * 读取配置
     *
     * @param attrs
     */
    private void readAttributes(AttributeSet attrs) {
        // Runs before the attributes are read so that setAnimDuration has a scroller to configure.
        injectScroller();
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.HackyViewPager);
            // Indexes 0, 1 and 2 are read as the swipe switch, the animation duration and the
            // auto-advance interval.
            scrollEnabled = array.getBoolean(0, false);
            animDuration = array.getInt(1, animDuration);
            interval = array.getInt(2, interval);
            setAnimDuration(animDuration);
            array.recycle();
        }
    }


    /**
     * 滚动到下一页
     */
    final void scrollToNext() {
        int pos = getCurrentItem();
        // Wraps to page 0 after the last page: with 4 pages, item 3 goes to 0. An adapter must
        // already be set.
        if (pos == getAdapter().getCount() - 1) {
            pos = 0;
        } else {
            pos = pos + 1;
        }
        setCurrentItem(pos);
    }

    /**
     * 开始自动滚动
     */
    public void startAutoScroll() {
        startWithInterval(interval);
    }

    /**
     * 开始自动滚动
     */
    public void startWithInterval(int interval) {
        // With fewer than two pages there is nothing to rotate, so the flags stay unset and
        // nothing is posted; an adapter must already be set.
        if (getAdapter().getCount() < 2) return;
        started=true;
        running=true;
        this.interval = interval;
        postDelayed(autoScrollTask, this.interval);
    }

    void injectScroller() {
        try {
            // Keeps ViewPager's own interpolator but drives it with DurationScroller. If either
            // field lookup fails, the exception is swallowed, scroller stays null and
            // setAnimDuration does nothing.
            Field sField = ViewPager.class.getDeclaredField("mScroller");
            sField.setAccessible(true);
            Field sField1 = ViewPager.class.getDeclaredField("sInterpolator");
            sField1.setAccessible(true);

            Interpolator sInterpolator = (Interpolator) sField1.get(null);
            scroller = new DurationScroller(getContext(), sInterpolator);
            sField.set(this, scroller);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending auto-advance so it no longer runs against a detached view.
        if(started) removeCallbacks(autoScrollTask);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A first touch while the pager lacks focus only takes focus and is consumed.
        if (isFocusableInTouchMode() && isInTouchMode() && !hasFocus()) {
            // Give Focus to the view pager if we're focusable in touch mode, currently in
            // touch mode but don't have focus.
            requestFocus();
            return true;
        }
        if (scrollEnabled) {
            // Exceptions of these two types from ViewPager's intercept logic are swallowed, and
            // the event is then not intercepted.
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
            } catch (ArrayIndexOutOfBoundsException e) {
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With swiping disabled the pager consumes no touches, but setCurrentItem and auto-advance
        // still change pages.
        if (!scrollEnabled) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 设置动画过度时间
     *
     * @param filpInterval
     */
    public void setAnimDuration(int filpInterval) {
        if (scroller != null) scroller.setDuration(filpInterval);
    }

    /**
     * 设置是否允许滑动
     *
     * @param isSlide
     */
    public void setEnableScroll(boolean isSlide) {
        this.scrollEnabled = isSlide;
    }

}
