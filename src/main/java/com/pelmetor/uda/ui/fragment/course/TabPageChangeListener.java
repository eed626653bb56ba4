/*
 * Pager listener that keeps the course detail tab header in step with the visible page. Selecting
 * page 0 highlights the info tab and shows its background view. Page 1 does the same for the
 * outline tab. The other tab goes back to the normal text colour, and its background is made
 * invisible.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.mf070230.be798.R;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final CourseDetailFragment fragment;

	TabPageChangeListener(CourseDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int pos) {
		// Only positions 0 and 1 are handled, matching the two pages of DetailPagerAdapter.
		switch (pos) {
		case 0:
			fragment.infoTab.setTextColor(fragment.getResources().getColor(
					R.color.blue_light_common));
			fragment.infoTabBg.setVisibility(View.VISIBLE);
			fragment.outlineTab.setTextColor(fragment.getResources().getColor(
					R.color.main_text_color));
			// INVISIBLE rather than GONE keeps the background's layout space, so the header does
			// not shift when the tabs switch.
			fragment.outlineTabBg.setVisibility(View.INVISIBLE);
			break;
		case 1:
			fragment.infoTab.setTextColor(fragment.getResources().getColor(
					R.color.main_text_color));
			fragment.infoTabBg.setVisibility(View.INVISIBLE);
			fragment.outlineTab.setTextColor(fragment.getResources().getColor(
					R.color.blue_light_common));
			fragment.outlineTabBg.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

}
