/*
 * Updates the page counter on each selection from the zero-based position and the current number
 * of lesson items.
 */
package com.pelmetor.uda.ui.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the page counter of SectionPagerActivity in step with the pager, e.g. "3/8".
 */
class PageSelectedListener implements ViewPager.OnPageChangeListener {

    final SectionPagerActivity activity;

    PageSelectedListener(SectionPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // With no item list the total is 0, so the counter reads like "1/0".
        int total = activity.lessonItems == null ? 0 : activity.lessonItems.size();
        // The position is zero-based, so the third of eight pages shows "3/8".
        activity.indexView.setText((position + 1) + "/" + total);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
