/*
 * Forwards a login outcome to LoginFragment: a profile goes to onLoggedIn and an exception to
 * onLoginError, and both of these hide the progress first.
 */
package com.pelmetor.uda.ui.fragment;

import com.pelmetor.uda.api.ResultListener;
import com.pelmetor.uda.notice.UserProfile2;

/**
 * Hands the outcome of a login to LoginFragment.
 */
class LoginResultListener implements ResultListener {

	final LoginFragment owner;

	LoginResultListener(LoginFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(UserProfile2 result) {
		owner.onLoggedIn(result);
	}

	@Override
	public void onResultError(Exception e) {
		owner.onLoginError(e);
	}
}
