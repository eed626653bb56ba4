/*
 * Drives the settings screen. On each start it shows the phone and QQ binding state and enables
 * the binding rows that still need action. After creation it starts background tasks for the cache
 * size and the push switch state, plus a silent version check. Clicks dispatch through onClick to
 * actions that toggle push, bind QQ or phone, clear the cache, check for updates, open About or
 * switch account. QQ login results come back through LoginUiListener into handleBindResult, which
 * starts a sync whose Future, like the other tasks', is cancelled in onDestroy.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.umeng.update.UmengUpdateAgent;
import com.pelmetor.uda.auth.OpenIdToken;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.ui.activity.LoginActivity;
import com.pelmetor.uda.ui.activity.MainActivity;
import com.pelmetor.uda.ui.activity.PhoneBindActivity;
import com.pelmetor.uda.ui.activity.ucenter.UCenterActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingFragment extends BaseFragment implements View.OnClickListener {
	TextView versionText;
	private TextView phoneNumber;
	View cleanCacheView, updateAppView;
	TextView bindQqTip;
	View bindQqView;
	CheckedTextView pushSwitch;
	TextView cacheSizeText;

	private View bindPhoneView;

	/**
	 * accountTask is shared by the switch load and the switch save, so setPushEnabled ignores taps
	 * while either one is running.
	 */
	private Future accountTask, bindTask;
	private Future cacheSizeTask;

	public static SettingFragment newInstance() {
		Fragment fragment = new SettingFragment();

		return (SettingFragment) fragment;
	}

	private void openAbout() {
		Intent onAbout = new Intent(getActivity(), UCenterActivity.class);
		onAbout.putExtra("arg_start_type", 9);
		startActivity(onAbout);
	}

	@Override
	public String getPageName() {
		return "SettingFragment";
	}

	/**
	 * Called by LoginUiListener with the login response; builds an OpenIdToken stamped with the
	 * current time and hands it to syncBook, whose result goes to BindResultCallback.
	 */
	protected void handleBindResult(JSONObject data) {
		OpenIdToken ret;
		try {
			ret = new OpenIdToken(data);
			ret.setCreateTime(System.currentTimeMillis());
		} catch (JSONException e) {
			// Login data that cannot be parsed ends here with a retry toast and no sync.
			Toast.makeText(getActivity(), "请稍后重试", Toast.LENGTH_SHORT).show();
			return;
		}

		bindTask = getApp().getResourceLoader().syncBook(ret, new BindResultCallback(this));
	}

	protected void setPushEnabled(boolean enabled) {
		if(accountTask == null || accountTask.isDone()) {
			accountTask = new SaveSwitchTask(this, enabled).execute(getApp().getTaskExecutor());
		}
	}

	protected void bindQq() {
		 // The "all" scope string is passed to the Tencent login, and its result arrives in
		 // LoginUiListener.
		 getApp().getTencentApi().login(this, "all", new LoginUiListener(this));
	}

	protected void bindPhone() {
		Intent onBindPhone = new Intent(getActivity(), PhoneBindActivity.class);
		startActivity(onBindPhone);
	}

	protected void cleanCache() {
		// cancel(false) lets a running size or clear task finish but stops one not yet started;
		// either way, the new clear task replaces the reference.
		if (cacheSizeTask != null && !cacheSizeTask.isDone()) {
			cacheSizeTask.cancel(false);
		}
		cacheSizeTask = new ClearCacheTask(this).execute(getApp().getBackgroundExecutor());
	}

	protected void checkUpdate() {
		showProgress();

		// Unlike the silent check in onActivityCreated, auto popup is turned on here and the
		// listener is replaced with UpdateCheckListener.
		UmengUpdateAgent.setUpdateAutoPopup(true);
		UmengUpdateAgent.setUpdateListener(new UpdateCheckListener(this));
		UmengUpdateAgent.update(getApp());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		cacheSizeTask = new CacheSizeTask(this, getResources().getStringArray(R.array.size_unit))
				.execute(getApp().getBackgroundExecutor());
		accountTask = new LoadSwitchTask(this)
				.execute(getApp().getTaskExecutor());

		// Auto popup is off, so this check reports only through VersionUpdateListener, which fills
		// in the version text.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new VersionUpdateListener(this));
		UmengUpdateAgent.update(getActivity());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backup:
				getActivity().finish();
				break;
			case R.id.push_switch:
				// Requests the opposite of the switch's current checked state.
				setPushEnabled(!pushSwitch.isChecked());
				break;
			case R.id.bind_qq:
				bindQq();
				break;
			case R.id.bind_phone:
				bindPhone();
				break;
			case R.id.clean_cache:
				cleanCache();
				break;
			case R.id.update_app:
				checkUpdate();
				break;
			case R.id.about:
				openAbout();
				break;
			case R.id.switch_account:
				switchAccount();
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ucenter_setting, container, false);

		phoneNumber = (TextView) view.findViewById(R.id.phone_number);
		bindPhoneView = view.findViewById(R.id.bind_phone);

		bindQqTip = (TextView) view.findViewById(R.id.bind_qq_tip);
		bindQqView = view.findViewById(R.id.bind_qq);
		pushSwitch = (CheckedTextView) view.findViewById(R.id.push_switch);
		pushSwitch.setOnClickListener(this);
		cacheSizeText = (TextView) view.findViewById(R.id.cache_size);
		cleanCacheView = view.findViewById(R.id.clean_cache);
		versionText = (TextView) view.findViewById(R.id.version);
		updateAppView = view.findViewById(R.id.update_app);

		view.findViewById(R.id.backup).setOnClickListener(this);
		TextView switchAccountTxt = (TextView) view.findViewById(R.id.switch_account);
		switchAccountTxt.setOnClickListener(this);
		UserProfile2 user = getApp().getSession();
		// && binds tighter than ||, so the text changes when there is no session or when neither
		// phone nor QQ is bound; a user with only QQ bound keeps the layout's text.
		if (user == null || !user.isPhoneBound() && !user.isQqBound()) {
			switchAccountTxt.setText("登录");
		}
		view.findViewById(R.id.about).setOnClickListener(this);

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		AppUtils.cancelFuture(accountTask, true);
		accountTask = null;

		AppUtils.cancelFuture(bindTask, true);
		bindTask = null;

		AppUtils.cancelFuture(cacheSizeTask, true);
		cacheSizeTask = null;
	}

	@Override
	public void onStart() {
		super.onStart();

		// This runs on every start, so the rows reflect the session as it is at that moment.
		UserProfile2 user = getApp().getSession();
		if (user == null) {
			phoneNumber.setText(R.string.not_bind);
			bindPhoneView.setOnClickListener(null);
			bindQqTip.setText(R.string.not_bind);
			bindQqView.setOnClickListener(null);
		} else {
			if (user.isPhoneBound()) {
				phoneNumber.setText(user.getPhoneNumber());
				bindPhoneView.setOnClickListener(null);
			} else {
				phoneNumber.setText(R.string.not_bind);
				bindPhoneView.setOnClickListener(this);
			}

			if (user.isQqBound()) {
				// A QQ binding with an invalid Tencent session shows re-bind and stays clickable.
				if (getApp().getTencentApi().isSessionValid()) {
					bindQqTip.setText(R.string.binded);
					bindQqView.setOnClickListener(null);
				} else {
					bindQqTip.setText(R.string.re_bind);
					bindQqView.setOnClickListener(this);
				}
			} else {
				bindQqTip.setText(R.string.not_bind);
				bindQqView.setOnClickListener(this);
			}
		}
	}

	protected void switchAccount() {
		Intent nextKey = new Intent(getActivity(), MainActivity.class);
		Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
		// MainActivity's intent travels under pending_intent as an intent-scheme URI string.
		loginIntent.putExtra("pending_intent", nextKey.toUri(Intent.URI_INTENT_SCHEME));
		startActivity(loginIntent);
	}
}
