/*
 * Scroller that ignores any requested duration and runs every scroll for its own duration field,
 * 500 ms unless setDuration changes it.
 */
package com.pelmetor.uda.ui.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * ViewPager滚动的时长控制器
 *
 */
class DurationScroller extends Scroller {
    //用户设置的动画时长
    int duration = 500;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration argument is dropped, so ViewPager's computed page-snap time never
        // applies.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
