package com.pelmetor.uda.ui.fragment;

/**
 * Counts down the resend delay of FindPasswordFragment once per second, then enables its verify
 * button again.
 */
class PasswordCountdown implements Runnable {
	final FindPasswordFragment owner;
	private int remainingSeconds;

	PasswordCountdown(FindPasswordFragment owner) {
		this.owner = owner;
	}

	public void start() {
		owner.disableVerifyButton();
		// The first step runs without delay, so the label changes at once.
		owner.postOnUi(this);
	}

	public void setSeconds(int sec) {
		this.remainingSeconds = sec;
	}

	@Override
	public void run() {
		// Example: from 60, the first step shows 59, then one step runs each second. The 60th step
		// reaches 0 and re-enables the button, about 59 seconds after start.
		remainingSeconds--;
		if (remainingSeconds > 0) {
			owner.showCountdown(remainingSeconds);
			owner.postOnUiDelayed(this, 1000);
		} else {
			owner.enableVerifyButton();
		}
	}
}
