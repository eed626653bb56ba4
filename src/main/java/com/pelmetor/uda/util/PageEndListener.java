/*
 * Calls onLastPage when the user starts a drag on the pager's last page and the pager comes to
 * rest there again, as in a swipe past the end. onPageScrollStateChanged sets the flag when the
 * drag starts and fires the callback on idle. onPageScrolled clears the flag when the drag moves
 * toward another page.
 */
package com.pelmetor.uda.util;

import android.support.v4.view.ViewPager;

import java.util.concurrent.Callable;

public class PageEndListener implements ViewPager.OnPageChangeListener {
	ViewPager pager;
	Callable onLastPage;
	private boolean atLastPage = false;

	public PageEndListener(ViewPager pager, Callable onLastPage) {
		this.pager = pager;
		this.onLastPage = onLastPage;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		int current = pager.getCurrentItem();
		if (pager != null && pager.getAdapter() != null) {
			int last = pager.getAdapter().getCount();
			switch (state) {
			case ViewPager.SCROLL_STATE_DRAGGING:
				atLastPage = false;
				if (current == last - 1)
					atLastPage = true;
				break;
			case ViewPager.SCROLL_STATE_IDLE:
				// Exceptions from the callback are swallowed, and the flag always resets.
				if (atLastPage) {
					if (current == last - 1) {
						try {
							onLastPage.call();
						} catch (Exception e) {
							// continue
						}
					}
				}
				atLastPage = false;
				break;
			case ViewPager.SCROLL_STATE_SETTLING:
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		int current = pager.getCurrentItem();
		if (current != position) {
			atLastPage = false;
		}
	}

	@Override
	public void onPageSelected(int position) {
	}
}
