package com.pelmetor.uda.ui.fragment;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Passes a QQ login result to LoginFragment; cancel does nothing and errors show their detail as a
 * toast.
 */
class QqLoginListener implements IUiListener {

	final LoginFragment owner;

	QqLoginListener(LoginFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Object response) {
		// The response is cast to JSONObject. Any other type throws ClassCastException here.
		owner.handleQqLogin((JSONObject) response);
	}

	@Override
	public void onError(UiError e) {
		// The fragment may be detached when the SDK calls back. Then the error is not shown.
		if (owner.getActivity() != null) {
			Toast.makeText(owner.getActivity(), e.errorDetail, Toast.LENGTH_SHORT).show();
		}
	}
}
