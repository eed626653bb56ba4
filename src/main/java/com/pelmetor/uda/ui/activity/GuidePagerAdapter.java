package com.pelmetor.uda.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The two pages of the first-use intro; the count matches the dots of IntroductionActivity.
 */
class GuidePagerAdapter extends FragmentPagerAdapter {

    static final int PAGE_COUNT = 2;

    final IntroductionActivity activity;

    GuidePagerAdapter(IntroductionActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Only the final position (1 with two pages) gets the layout with the start button;
        // earlier positions show a picture.
        return GuidePageFragment.newInstance(position, position == PAGE_COUNT - 1);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
