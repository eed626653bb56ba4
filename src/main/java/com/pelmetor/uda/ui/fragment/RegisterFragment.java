/*
 * Phone-number registration screen. The verify button validates the phone number and starts a
 * SendSmsTask. That task calls sendVerifyCode in the background and then runs the shared
 * countdownTimer, which disables the button and shows the seconds left. The finish button
 * validates phone, code and password, hides the keyboard, shows progress and calls register with
 * this fragment as callback. onBookLoaded then opens MainActivity, sets RESULT_OK and finishes the
 * host activity, while onBookError shows the error. onCodeReceived fills the code field when an
 * SMS code is delivered, and onDestroy removes any pending countdown tick.
 */
package com.pelmetor.uda.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.api.BookCallback;
import com.pelmetor.uda.component.webview.WebViewActivity;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.receiver.SmsCodeListener;
import com.pelmetor.uda.ui.activity.MainActivity;

public class RegisterFragment extends BaseFragment implements View.OnClickListener,
		BookCallback, SmsCodeListener {

	private TextView verifyButton;
	private View finishButton;

	/**
	 * Package-private so SendSmsTask can create it on the first successful send and reuse it on
	 * later sends.
	 */
	VerifyCodeCountdown countdownTimer;

	private void finishActivity() {
		getActivity().finish();
	}

	@Override public String getPageName() {
		return "RegisterFragment";
	}

	/**
	 * Called by VerifyCodeCountdown on each tick with the seconds still left, which are formatted
	 * into the button label.
	 */
	protected void showCountdown(int remainingSeconds) {
		verifyButton.setText(getResources().getString(R.string.waiting_for_refresh_sms_verifycode, remainingSeconds));
	}

	/**
	 * Success path of register: progress stops and the registration is tracked before MainActivity
	 * opens and this activity closes with RESULT_OK.
	 */
	@Override public void onBookLoaded(UserProfile2 user) {
		hideProgress();
		getApp().getStatsManager().trackRegisterSuccess(getActivity());

		startActivity(new Intent(getActivity(), MainActivity.class));
		getActivity().setResult(Activity.RESULT_OK);
		getActivity().finish();
	}

	@Override public void onBookError(Exception ex) {
		hideProgress();
		showError(ex);
	}

	/**
	 * The code is dropped when there is no view yet, or no longer one, because the field cannot be
	 * reached then.
	 */
	@Override public void onCodeReceived(String code) {
		if (getView() != null) {
			EditText tv = (EditText) getView().findViewById(R.id.verification_code);
			tv.setText(code);
		}
	}

	protected void register(String phoneNumber, String password, String verifyCode) {
		// Passing this as the callback routes the result to onBookLoaded or onBookError.
		getApp().getResourceLoader().queryBooksByTypeWithResult(phoneNumber, password, verifyCode, this);
	}

	/**
	 * Runs on the background thread from SendSmsTask.sendSms, and any exception thrown here goes
	 * to that task's onError.
	 */
	protected void sendVerifyCode(String phone) throws WrappedException,
			BizException {
		getApp().getApiService().requestRegisterSmsCode(phone);

	}

	protected void submitRegister() {
		String phone = ((EditText) getView().findViewById(R.id.phone_number)).getText().toString().trim();
		// Accepts exactly 11 digits that begin with 1, so "12345678901" passes, while
		// "+8612345678901" or a 10-digit number fails.
		if (!phone.matches("^1\\d{10}$")) {
			Toast.makeText(getActivity(), R.string.phone_num_invalid, Toast.LENGTH_SHORT).show();
			return;
		}

		String verifycode = ((EditText) getView().findViewById(R.id.verification_code)).getText().toString().trim();
		// One or more digits with nothing else, so an empty field fails.
		if (!verifycode.matches("^\\d+$")) {
			Toast.makeText(getActivity(), R.string.verify_code_invalid, Toast.LENGTH_SHORT).show();
			return;
		}

		EditText pwd = (EditText) getView().findViewById(R.id.pwd);

		String confirmPassword = pwd.getText().toString().trim();
		// The trimmed length must be between 6 and 15 inclusive: 5 characters are rejected and 15
		// are accepted.
		if (confirmPassword.length() < 6 || confirmPassword.length() > 15) {
			Toast.makeText(getActivity(), getString(R.string.password_rule, 6, 15), Toast.LENGTH_SHORT).show();
			return;
		}

		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is closed before the progress indicator appears.
		imm.hideSoftInputFromWindow(pwd.getWindowToken(), 0);

		showProgress();
		register(phone, confirmPassword, verifycode);

	}

	protected void openWebPage(String address) {
		Intent intent = new Intent(getActivity(), WebViewActivity.class);
		intent.putExtra("url_to_load", address);
		startActivity(intent);
	}

	protected void requestVerifyCode() {
		// Tracking runs before validation, so taps with an invalid phone number are counted too.
		getApp().getStatsManager().trackSendVerifyCode(getActivity(), 0);
		String phone = ((EditText) getView().findViewById(R.id.phone_number)).getText().toString().trim();
		if (!phone.matches("^1\\d{10}$")) {
			Toast.makeText(getActivity(), R.string.phone_num_invalid, Toast.LENGTH_SHORT).show();
			return;
		}

		// The finish button is enabled as soon as a well-formed number is submitted, before the
		// SMS result is known.
		finishButton.setEnabled(true);
		new SendSmsTask(this, phone).execute(getApp().getTaskExecutor());
	}

	protected void disableVerifyButton() {
		verifyButton.setEnabled(false);
	}

	/**
	 * Called when the countdown reaches zero, replacing the seconds label with the resend text.
	 */
	protected void enableVerifyButton() {
		verifyButton.setText(getResources().getString(R.string.reget_sms_verifycode));
		verifyButton.setEnabled(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.verify:
			requestVerifyCode();
			break;
		case R.id.finish:
			submitRegister();
			break;
		case R.id.backup:
			finishActivity();
			break;
		case R.id.register_law:
			openWebPage(getApp().getProperty("url.officialdocuments.license"));
			break;
		}
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getApp().getStatsManager().trackGoRegister(getActivity());
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.ucenter_register, container, false);

		verifyButton = (TextView) root.findViewById(R.id.verify);
		verifyButton.setOnClickListener(this);

		finishButton = root.findViewById(R.id.finish);
		finishButton.setOnClickListener(this);

		root.findViewById(R.id.backup).setOnClickListener(this);
		root.findViewById(R.id.register_law).setOnClickListener(this);

		return root;
	}

	@Override public void onDestroy() {
		super.onDestroy();
		// Removes a tick that may still be queued so the countdown does not touch this fragment's
		// views after it is destroyed.
		if (countdownTimer != null) {
			getHostActivity().getHandler().removeCallbacks(countdownTimer);
		}
	}
}
