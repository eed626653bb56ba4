/*
 * Sends the registration SMS code for RegisterFragment in the background. Progress is shown before
 * sending and hidden in onFinish. On success, the fragment's VerifyCodeCountdown, created on first
 * use, is set to 60 seconds and started. On error, the fragment shows the exception.
 */
package com.pelmetor.uda.ui.fragment;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

class SendSmsTask extends BackgroundTask {

	private String phoneNumber;
	final RegisterFragment owner;

	public SendSmsTask(RegisterFragment owner, String phone) {
		this.owner = owner;
		this.phoneNumber = phone;
	}

	@Override public void onPreExecute() {
		owner.showProgress();
	}

	@Override public void onError(Exception error) {
		owner.showError(error);
	}

	@Override public void onSuccess(Object t) {
		onSmsSent((Void) t);
	}

	public void onSmsSent(Void v) {

		if (owner.countdownTimer == null) {
			owner.countdownTimer = new VerifyCodeCountdown(owner);
		}
		// Resetting to 60 makes each successful send start the countdown from the full value.
		owner.countdownTimer.setSeconds(60);
		owner.countdownTimer.start();
	}

	@Override
	public Object doInBackground() throws WrappedException, BizException {
		return sendSms();
	}

	@Override public void onFinish() {
		owner.hideProgress();
	}

	public Void sendSms() throws WrappedException, BizException {
		owner.sendVerifyCode(phoneNumber);
		return null;
	}
}
