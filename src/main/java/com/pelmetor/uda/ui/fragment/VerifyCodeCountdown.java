/*
 * Countdown for the verify button, posted on the UI thread through RegisterFragment's post
 * methods, that re-enables the button when it reaches zero.
 */
package com.pelmetor.uda.ui.fragment;

class VerifyCodeCountdown implements Runnable {
	final RegisterFragment owner;
	private int remainingSeconds;

	VerifyCodeCountdown(RegisterFragment owner) {
		this.owner = owner;
	}

	public void start() {
		owner.disableVerifyButton();
		owner.postOnUi(this);
	}

	public void setSeconds(int sec) {
		this.remainingSeconds = sec;
	}

	/**
	 * The first run comes right after start, so with 60 seconds it shows 59, then one less each
	 * second down to 1, and re-enables the button about 59 s after start.
	 */
	@Override public void run() {
		remainingSeconds--;
		if (remainingSeconds > 0) {
			owner.showCountdown(remainingSeconds);
			owner.postOnUiDelayed(this, 1000);
		} else {
			owner.enableVerifyButton();
		}
	}
}
