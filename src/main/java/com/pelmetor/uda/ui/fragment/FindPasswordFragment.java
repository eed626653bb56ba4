/*
 * Runs the reset-password screen. A tap on the verify button checks the phone number and starts
 * PasswordSmsTask, whose success calls onCodeSent to start a PasswordCountdown; the countdown
 * ticks through showCountdown and ends in enableVerifyButton. The finish button checks phone, code
 * and password, hides the keyboard and starts PasswordResetTask, whose success calls
 * onPasswordReset. Both tasks call back into sendVerifyCode or resetPassword for the API request,
 * and onDestroy cancels both tasks and the pending countdown tick.
 */
package com.pelmetor.uda.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.receiver.SmsCodeListener;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

/**
 * Finds a lost password: requests an SMS code for the phone number, with a countdown before it can
 * be resent, and sets a new password with that code. The screen closes once the password is set.
 */
public class FindPasswordFragment extends BaseFragment implements View.OnClickListener, SmsCodeListener {

	/**
	 * The verify button is also the countdown label: while it is disabled, its text shows the
	 * seconds left.
	 */
	private TextView verifyButton;
	private Future smsTask;
	private Future resetTask;
	/**
	 * Created on the first successful send and reused by every later one.
	 */
	PasswordCountdown countdownTimer;

	public static FindPasswordFragment newInstance() {
		return new FindPasswordFragment();
	}

	@Override
	public String getPageName() {
		return "FindPasswordFragment";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.ucenter_find_password, container, false);
		verifyButton = (TextView) root.findViewById(R.id.verify);
		verifyButton.setOnClickListener(this);
		root.findViewById(R.id.finish).setOnClickListener(this);
		root.findViewById(R.id.backup).setOnClickListener(this);
		return root;
	}

	/**
	 * A code taken from an incoming SMS is filled in only while the view exists.
	 */
	@Override
	public void onCodeReceived(String code) {
		if (getView() != null) {
			EditText tv = (EditText) getView().findViewById(R.id.verification_code);
			tv.setText(code);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.verify:
			requestVerifyCode();
			break;
		case R.id.finish:
			submitPassword();
			break;
		case R.id.backup:
			getActivity().finish();
			break;
		}
	}

	/**
	 * Called from the click handlers, where the view exists.
	 */
	private String readPhone() {
		return ((EditText) getView().findViewById(R.id.phone_number)).getText().toString().trim();
	}

	protected void requestVerifyCode() {
		String phone = readPhone();
		// Accepts 11 digits starting with 1, after trimming: "12345678901" passes, while
		// "1234567890" (10 digits) and "22345678901" fail.
		if (!phone.matches("^1\\d{10}$")) {
			Toast.makeText(getActivity(), R.string.phone_num_invalid, Toast.LENGTH_SHORT).show();
			return;
		}
		// Any earlier send still held in smsTask is cancelled before the new task replaces it.
		AppUtils.cancelFuture(smsTask, true);
		smsTask = new PasswordSmsTask(this, phone).execute(getApp().getTaskExecutor());
	}

	protected void submitPassword() {
		String phone = readPhone();
		if (!phone.matches("^1\\d{10}$")) {
			Toast.makeText(getActivity(), R.string.phone_num_invalid, Toast.LENGTH_SHORT).show();
			return;
		}
		String code = ((EditText) getView().findViewById(R.id.verification_code)).getText().toString().trim();
		// The code must be at least one digit and nothing else, so an empty code is rejected.
		if (!code.matches("^\\d+$")) {
			Toast.makeText(getActivity(), R.string.verify_code_invalid, Toast.LENGTH_SHORT).show();
			return;
		}
		EditText pwd = (EditText) getView().findViewById(R.id.pwd);
		String password = pwd.getText().toString().trim();
		// The same 6 to 15 character rule as at registration.
		if (password.length() < 6 || password.length() > 15) {
			// Length is counted after trimming: "abc12" (5 characters) and any 16-character
			// password both stop here.
			Toast.makeText(getActivity(), getString(R.string.password_rule, 6, 15), Toast.LENGTH_SHORT).show();
			return;
		}

		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(pwd.getWindowToken(), 0);

		// A second tap on finish cancels the earlier reset task before starting a new one.
		AppUtils.cancelFuture(resetTask, true);
		resetTask = new PasswordResetTask(this, phone, code, password).execute(getApp().getTaskExecutor());
	}

	void sendVerifyCode(String phone) throws WrappedException, BizException {
		getApp().getApiService().requestPasswordResetSmsCode(phone);
	}

	void resetPassword(String phone, String code, String password) throws WrappedException, BizException {
		getApp().getApiService().resetPassword(phone, code, password);
	}

	/**
	 * Each successful send restarts the count at 60. The first run lowers it to 59 and shows it,
	 * then repeats every 1000 ms, and the button is enabled when the count reaches 0.
	 */
	void onCodeSent() {
		if (countdownTimer == null) {
			countdownTimer = new PasswordCountdown(this);
		}
		countdownTimer.setSeconds(60);
		countdownTimer.start();
	}

	void onPasswordReset() {
		// The task may finish after the fragment has left its activity; in that case nothing is
		// shown.
		if (getActivity() != null) {
			Toast.makeText(getActivity(), R.string.password_reset_done, Toast.LENGTH_SHORT).show();
			getActivity().finish();
		}
	}

	void showCountdown(int remainingSeconds) {
		verifyButton.setText(getResources().getString(R.string.waiting_for_refresh_sms_verifycode, remainingSeconds));
	}

	void disableVerifyButton() {
		verifyButton.setEnabled(false);
	}

	void enableVerifyButton() {
		verifyButton.setText(getResources().getString(R.string.reget_sms_verifycode));
		verifyButton.setEnabled(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppUtils.cancelFuture(smsTask, true);
		AppUtils.cancelFuture(resetTask, true);
		// Removes any countdown tick queued on the host activity's handler.
		if (countdownTimer != null && getHostActivity() != null) {
			getHostActivity().getHandler().removeCallbacks(countdownTimer);
		}
	}
}
