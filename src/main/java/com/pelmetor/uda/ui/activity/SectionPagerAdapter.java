/*
 * Pager adapter that builds one SectionDetailFragment per entry in the activity's lessonItems list
 * and keeps the activity's fragmentCache in step with the pages that exist. Each page that is
 * instantiated gets its card id from lessonItems at its position and is cached under that
 * position. Destroying a page removes it from the cache.
 */
package com.pelmetor.uda.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.pelmetor.uda.ui.fragment.section.SectionDetailFragment;

class SectionPagerAdapter extends FragmentPagerAdapter {

    final SectionPagerActivity activity;

    public SectionPagerAdapter(SectionPagerActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        activity.fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // A null lessonItems gives an empty pager.
        return activity.lessonItems == null ? 0 : activity.lessonItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        return new SectionDetailFragment();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so changed
        // lessonItems are picked up.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SectionDetailFragment fragment = (SectionDetailFragment) super.instantiateItem(container, position);
        // The card id is set on reused fragments as well as new ones, because super may hand back
        // a fragment the manager already holds; the list entry must be an Integer or this cast
        // throws.
        fragment.setCardId((Integer) activity.lessonItems.get(position));
        activity.fragmentCache.put(position, fragment);
        return fragment;
    }
}
