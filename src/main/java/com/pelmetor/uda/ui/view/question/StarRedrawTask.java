/*
 * Runnable that makes the given StarView request a new layout pass whenever it is run.
 */
package com.pelmetor.uda.ui.view.question;

class StarRedrawTask implements Runnable {

	final StarView	view;

	StarRedrawTask (StarView view) {
		this.view = view;
	}

	@Override
	public void run () {
		view.requestLayout();
	}
}
