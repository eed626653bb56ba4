/*
 * Sends the reset SMS code through FindPasswordFragment.sendVerifyCode in doInBackground, showing
 * progress in onPreExecute and hiding it in onFinish. On success, onCodeSent disables the verify
 * button and starts the 60-second countdown; an error goes to showError.
 */
package com.pelmetor.uda.ui.fragment;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

/**
 * Sends the SMS code for a password reset; the countdown starts only after a successful send.
 */
class PasswordSmsTask extends BackgroundTask {

	final FindPasswordFragment owner;
	private String phoneNumber;

	PasswordSmsTask(FindPasswordFragment owner, String phone) {
		this.owner = owner;
		this.phoneNumber = phone;
	}

	@Override
	protected void onPreExecute() {
		owner.showProgress();
	}

	@Override
	protected void onError(Exception error) {
		owner.showError(error);
	}

	@Override
	protected void onSuccess(Object result) {
		owner.onCodeSent();
	}

	@Override
	protected Object doInBackground() throws WrappedException, BizException {
		// Returns null, since the callbacks use only whether the send succeeded or failed.
		owner.sendVerifyCode(phoneNumber);
		return null;
	}

	@Override
	protected void onFinish() {
		owner.hideProgress();
	}
}
