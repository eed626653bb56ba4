/*
 * Relays each page selection of the intro pager to IntroductionActivity, so its row of dots
 * follows the visible page.
 */
package com.pelmetor.uda.ui.activity;

import android.support.v4.view.ViewPager;

/**
 * Moves the intro's selected dot along with the pager.
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final IntroductionActivity activity;

    GuidePageChangeListener(IntroductionActivity activity) {
        this.activity = activity;
    }

    /**
     * Only selection matters here, so the scroll and state callbacks stay empty.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
