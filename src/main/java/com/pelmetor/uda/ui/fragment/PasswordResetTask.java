/*
 * Runs the password reset for FindPasswordFragment: doInBackground calls its resetPassword with
 * the phone, code and password given at construction, and returns null. Progress shows in
 * onPreExecute and hides in onFinish. Success calls onPasswordReset, which shows a toast and
 * closes the screen, and an error goes to showError.
 */
package com.pelmetor.uda.ui.fragment;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

/**
 * Sets the new password with the SMS code.
 */
class PasswordResetTask extends BackgroundTask {

	final FindPasswordFragment owner;
	private String phoneNumber;
	private String code;
	private String password;

	PasswordResetTask(FindPasswordFragment owner, String phone, String code, String password) {
		this.owner = owner;
		this.phoneNumber = phone;
		this.code = code;
		this.password = password;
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
		owner.onPasswordReset();
	}

	@Override
	protected Object doInBackground() throws WrappedException, BizException {
		owner.resetPassword(phoneNumber, code, password);
		return null;
	}

	@Override
	protected void onFinish() {
		owner.hideProgress();
	}
}
