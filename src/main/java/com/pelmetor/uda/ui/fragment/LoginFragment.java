/*
 * Signs a user in. A phone login checks the inputs, hides the keyboard, shows progress and starts
 * the loader's queryBooks call. A QQ login goes through the Tencent API to QqLoginListener, which
 * hands the JSON to handleQqLogin for the syncBookWithResult call. Both calls report through
 * LoginResultListener to onLoggedIn or onLoginError, and loginTask holds the one current login
 * task, which onDestroy cancels. Registration is started for a result, so a successful sign-up
 * also closes this screen.
 */
package com.pelmetor.uda.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.auth.OpenIdToken;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.ui.activity.FindPasswordActivity;
import com.pelmetor.uda.ui.activity.MainActivity;
import com.pelmetor.uda.ui.activity.RegisterActivity;
import com.pelmetor.uda.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URISyntaxException;
import java.util.concurrent.Future;

/**
 * Login screen: phone number and password, or QQ; links to registration and to finding the
 * password. After a login the pending intent (an intent URI string, argument "pending_intent") is
 * started and the screen closes.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Request code of the registration screen, matched in onActivityResult.
	 */
	private static final int REQUEST_REGISTER = 1;

	private EditText phoneInput;
	private EditText passwordInput;
	private Future loginTask;

	public static LoginFragment newInstance(String pendingIntent) {
		LoginFragment fragment = new LoginFragment();
		Bundle args = new Bundle();
		args.putString("pending_intent", pendingIntent);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public String getPageName() {
		return "LoginFragment";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.ucenter_login, container, false);
		phoneInput = (EditText) root.findViewById(R.id.phone_number);
		passwordInput = (EditText) root.findViewById(R.id.pwd);
		root.findViewById(R.id.login).setOnClickListener(this);
		root.findViewById(R.id.qq_login).setOnClickListener(this);
		root.findViewById(R.id.register).setOnClickListener(this);
		root.findViewById(R.id.find_password).setOnClickListener(this);
		return root;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			submitLogin();
			break;
		case R.id.qq_login:
			loginWithQq();
			break;
		case R.id.register:
			startActivityForResult(new Intent(getActivity(), RegisterActivity.class), REQUEST_REGISTER);
			break;
		case R.id.find_password:
			startActivity(new Intent(getActivity(), FindPasswordActivity.class));
			break;
		}
	}

	protected void submitLogin() {
		String phone = phoneInput.getText().toString().trim();
		// A valid number is 11 digits starting with 1, as on the registration screen.
		if (!phone.matches("^1\\d{10}$")) {
			Toast.makeText(getActivity(), R.string.phone_num_invalid, Toast.LENGTH_SHORT).show();
			return;
		}
		// Only emptiness is checked here; the 6 to 15 character rule is not applied at login.
		String password = passwordInput.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(getActivity(), R.string.please_input_password, Toast.LENGTH_SHORT).show();
			return;
		}

		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);

		// Progress is shown before the task starts and hidden again in onLoggedIn or onLoginError.
		showProgress();
		// A second submit cancels the earlier login task before the new one replaces it.
		AppUtils.cancelFuture(loginTask, true);
		loginTask = getApp().getResourceLoader().queryBooks(phone, password, new LoginResultListener(this));
	}

	protected void loginWithQq() {
		getApp().getTencentApi().login(this, "all", new QqLoginListener(this));
	}

	/**
	 * Logs in with the token of a completed QQ login.
	 */
	void handleQqLogin(JSONObject data) {
		OpenIdToken token;
		try {
			// If the token cannot read the JSON response, this ends with a retry toast and no
			// login call.
			token = new OpenIdToken(data);
			// The token is stamped with the current time in milliseconds when the QQ login
			// completes.
			token.setCreateTime(System.currentTimeMillis());
		} catch (JSONException e) {
			Toast.makeText(getActivity(), "请稍后重试", Toast.LENGTH_SHORT).show();
			return;
		}
		showProgress();
		AppUtils.cancelFuture(loginTask, true);
		loginTask = getApp().getResourceLoader().syncBookWithResult(token, new LoginResultListener(this));
	}

	void onLoggedIn(UserProfile2 profile) {
		// Progress is hidden before the activity check, so it is cleared even when the fragment
		// has been detached.
		hideProgress();
		if (getActivity() == null) {
			return;
		}
		// Order matters here: the success is tracked and the next screen started while the
		// activity still exists, and only then does this screen finish.
		getApp().getStatsManager().trackLoginSuccess(getActivity());
		startPendingIntent();
		getActivity().finish();
	}

	void onLoginError(Exception e) {
		hideProgress();
		showError(e);
	}

	/**
	 * Starts the intent the login was asked for; the main screen when there is none.
	 */
	protected void startPendingIntent() {
		// With no arguments, or with a null or empty "pending_intent", the main screen is opened.
		String pending = getArguments() == null ? null : getArguments().getString("pending_intent");
		Intent intent = null;
		if (!TextUtils.isEmpty(pending)) {
			try {
				// A string that fails to parse as an intent URI is ignored and also falls back to
				// the main screen.
				intent = Intent.parseUri(pending, Intent.URI_INTENT_SCHEME);
			} catch (URISyntaxException ignore) {
			}
		}
		if (intent == null) {
			intent = new Intent(getActivity(), MainActivity.class);
		}
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A registered user is logged in and already sent to the main screen by the registration.
		if (requestCode == REQUEST_REGISTER && resultCode == Activity.RESULT_OK) {
			getActivity().finish();
		}
	}

	@Override
	public void onDestroy() {
		// Cancels any login task still held, before the fragment's own teardown.
		AppUtils.cancelFuture(loginTask, true);
		super.onDestroy();
	}
}
