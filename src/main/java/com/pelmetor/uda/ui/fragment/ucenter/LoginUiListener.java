/*
 * Receives the result of the Tencent login started by SettingFragment.bindQq, passing the response
 * JSON to handleBindResult and toasting any error detail.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class LoginUiListener implements IUiListener {
	final SettingFragment owner;

	LoginUiListener(SettingFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onComplete(Object response) {
		// The cast expects every completed response to be a JSONObject.
		JSONObject values = (JSONObject) response;
		owner.handleBindResult(values);
	}

	@Override
	public void onError(UiError e) {
		Toast.makeText(owner.getActivity(), e.errorDetail, Toast.LENGTH_SHORT).show();
	}
}
