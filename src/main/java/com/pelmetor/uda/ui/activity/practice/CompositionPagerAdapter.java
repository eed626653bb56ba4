/*
 * Fragment pager adapter with exactly one page, built as a CompositionDetailFragment from the
 * activity's kind and uuid. It mirrors the live fragment into the activity's fragments map, so
 * getCurrentDetail finds the page being shown.
 */
package com.pelmetor.uda.ui.activity.practice;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.pelmetor.uda.ui.fragment.composition.CompositionDetailFragment;

class CompositionPagerAdapter extends FragmentPagerAdapter {

	final CompositionDetailActivity activity;
	
	public CompositionPagerAdapter(CompositionDetailActivity a,FragmentManager fm) {
		super(fm);
		activity = a;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object){
		// The entry is removed before the superclass detaches the fragment, so a destroyed page is
		// no longer returned as current.
		activity.fragments.remove(position);
		super.destroyItem(container,position,object);
	}
	
	@Override
	public Fragment getItem(int position) {
		// Called only when the fragment manager holds no fragment for this position. The position
		// is ignored since there is a single page.
		return CompositionDetailFragment.newInstance(activity.kind,activity.uuid);
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position){
		// super.instantiateItem may return a fragment the manager restored instead of a new one
		// from getItem, so registering here covers both cases.
		CompositionDetailFragment fragment = (CompositionDetailFragment) super.instantiateItem(container, position);
		activity.fragments.put(position, fragment);
		return fragment;
	}
	
}
