/*
 * Handler callback that moves SearchFragment's marquee forward by calling showMarquee with no new
 * items.
 */
package com.pelmetor.uda.ui.fragment;

class MarqueeRunnable implements Runnable {
	final SearchFragment owner;

	MarqueeRunnable(SearchFragment ownter) {
		this.owner = ownter;
	}

	@Override
	public void run() {
		owner.showMarquee(null);
	}

}
