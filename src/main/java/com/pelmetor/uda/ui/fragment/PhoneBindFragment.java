package com.pelmetor.uda.ui.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

/**
 * Binds a phone number to the signed-in account: the registration screen, with the bind-phone SMS
 * code and the bind call in place of registering.
 */
public class PhoneBindFragment extends RegisterFragment {

	public static PhoneBindFragment newInstance() {
		return new PhoneBindFragment();
	}

	@Override
	public String getPageName() {
		return "PhoneBindFragment";
	}

	@Override
	protected void register(String phoneNumber, String password, String verifyCode) {
		// Takes the same inputs the registration form collects. The outcome comes back through
		// PhoneBindListener, not through a BackgroundTask.
		getApp().getResourceLoader().queryBooksByType(phoneNumber, password, verifyCode, new PhoneBindListener(this));
	}

	@Override
	protected void sendVerifyCode(String phone) throws WrappedException, BizException {
		// Asks for the bind-phone code in place of the registration code.
		getApp().getApiService().requestBindPhoneSmsCode(phone);
	}

	void onPhoneBound() {
		hideProgress();
		// The activity may already be gone when the listener fires. Then only the progress is
		// hidden.
		if (getActivity() != null) {
			Toast.makeText(getActivity(), R.string.binded, Toast.LENGTH_SHORT).show();
			// RESULT_OK tells the calling screen that the number is now bound.
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}
	}

	void onBindError(Exception e) {
		// Progress is hidden here because the listener's onFinish does nothing.
		hideProgress();
		showError(e);
	}
}
