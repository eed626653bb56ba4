/*
 * Forwards the bind outcome to PhoneBindFragment: success goes to onPhoneBound and an error to
 * onBindError. onStart and onFinish do nothing, because those two methods hide the progress
 * themselves.
 */
package com.pelmetor.uda.ui.fragment;

import com.pelmetor.uda.api.TaskListener;

/**
 * Hands the outcome of the phone binding to PhoneBindFragment.
 */
class PhoneBindListener implements TaskListener {

	final PhoneBindFragment owner;

	PhoneBindListener(PhoneBindFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onError(Exception e) {
		owner.onBindError(e);
	}

	@Override
	public void onSuccess(Object result) {
		owner.onPhoneBound();
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onStart() {
	}
}
