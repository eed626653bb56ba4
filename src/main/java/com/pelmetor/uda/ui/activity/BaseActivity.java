package com.pelmetor.uda.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.PopupWindow;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.ui.ActivityInterceptor;
import com.pelmetor.uda.ui.MaskGuideDialog;
import com.pelmetor.uda.ui.MaskGuideListener;
import com.pelmetor.uda.ui.LoadingDialog;

/**
 * Base of every screen of the app.
 * <p>
 * onCreate runs the interceptors named by {@link #getInterceptorNames()} (resolved through
 * {@link UdaApplication#getDialog(String)}) in order and stops at the first one that redirects;
 * then {@link #onInitialize(Bundle, boolean)} is called with true when the activity was redirected
 * (and is finishing), else with false, and {@link #onIntent(Intent, boolean)} gets the start intent.
 * </p>
 */
public class BaseActivity extends FragmentActivity implements MaskGuideListener {

	private Handler handler;

	private LoadingDialog progressDialog;

	/**
	 * Page statistics are reported only after enableRegistration was called.
	 */
	private boolean registered = false;

	private boolean redirected = false;

	private boolean forceGuide = false;

	private MaskGuideDialog guideDialog;

	public UdaApplication getApp() {
		return UdaApplication.getInstance();
	}

	public Handler getHandler() {
		if (handler == null) {
			handler = new Handler();
		}
		return handler;
	}

	/**
	 * Names of the interceptors this screen runs on creation, in order; none by default.
	 */
	protected String[] getInterceptorNames() {
		return null;
	}

	/**
	 * True when an interceptor redirected this activity in onCreate.
	 */
	protected boolean isRedirected() {
		return redirected;
	}

	/**
	 * A null array runs nothing. Null interceptors are skipped, and the first one that intercepts
	 * ends the run.
	 */
	private boolean runInterceptors() {
		String[] names = getInterceptorNames();
		if (names == null) {
			return false;
		}
		for (String name : names) {
			ActivityInterceptor interceptor = getApp().getDialog(name);
			if (interceptor != null && interceptor.intercept(this)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Creating the handler here binds it to the main thread's looper, whichever thread later
		// calls getHandler.
		getHandler();
		redirected = runInterceptors();
		onInitialize(savedInstanceState, redirected);
		// A redirected activity is finishing, so it gets no start intent.
		if (!redirected) {
			onIntent(getIntent(), true);
		}
	}

	/**
	 * Sets the screen up; redirected is true when an interceptor has sent the user elsewhere and
	 * this activity is finishing, in which case nothing should be built.
	 */
	protected void onInitialize(Bundle savedInstanceState, boolean redirected) {
	}

	/**
	 * Called with the start intent from onCreate (startup true) and with each new intent.
	 */
	protected void onIntent(Intent intent, boolean startup) {
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent, not the start intent.
		setIntent(intent);
		onIntent(intent, false);
	}

	/**
	 * Turns on the page statistics reports of onResume and onPause.
	 */
	protected void enableRegistration() {
		registered = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (registered) {
			getApp().getStatsManager().trackPageStart(this, this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (registered) {
			getApp().getStatsManager().trackPageEnd(this, this);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus gain. The stored flag keeps the guide from showing more than once.
		if (hasFocus) {
			showGuide();
		}
	}

	@Override
	protected void onDestroy() {
		// The dialog and the guide are closed before the window goes away, and pending posts are
		// dropped so none runs after destroy.
		dismissProgress();
		if (guideDialog != null && guideDialog.isShowing()) {
			guideDialog.dismiss();
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	// ---- loading dialog and errors ----

	public void showDefaultLoading() {
		// No dialog is shown for an activity that is finishing.
		if (isFinishing()) {
			return;
		}
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void showProgress(String msg) {
		showDefaultLoading();
		// The message is set only after show(), once the dialog's onCreate has set the layout.
		// Before that, showMessage would find no view.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.showMessage(msg);
		}
	}

	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void handleError(Exception e) {
		getApp().handleException(this, e);
	}

	// ---- guide overlay ----

	/**
	 * Whether the guide can be shown now; the guide also needs getGuideResIds to give data.
	 */
	protected boolean shouldShowGuide() {
		return true;
	}

	/**
	 * Seven ints per step, as MaskGuideDialog reads them; null for a screen without a guide.
	 */
	protected int[] getGuideResIds() {
		return null;
	}

	/**
	 * True to use the inverted mask layout.
	 */
	protected boolean isGuideHandstand() {
		return false;
	}

	/**
	 * Shows the guide on the next showGuide even if this screen has shown it before.
	 */
	public void setForceGuide(boolean force) {
		this.forceGuide = force;
	}

	/**
	 * One flag per screen class, so each subclass shows its guide once.
	 */
	private String getGuideKey() {
		return "guide." + getClass().getName();
	}

	/**
	 * Shows the guide overlay once per screen, or again when forced.
	 */
	public void showGuide() {
		if (isFinishing()) {
			return;
		}
		if (!forceGuide && getApp().getPreferences().getBoolean(getGuideKey(), false)) {
			return;
		}
		if (!shouldShowGuide()) {
			return;
		}
		int[] data = getGuideResIds();
		// An empty array is treated as no guide. In that case the shown flag is not stored, and
		// forceGuide stays set.
		if (data == null || data.length == 0) {
			return;
		}
		// The flag is stored before showing, so the guide counts as shown even if it is dismissed
		// early.
		forceGuide = false;
		getApp().getPreferences().putBoolean(getGuideKey(), true);
		guideDialog = new MaskGuideDialog(this, data, isGuideHandstand());
		guideDialog.setListener(this);
		guideDialog.show();
	}

	@Override
	public void onPopupShown(PopupWindow popup, View pointer) {
	}

	@Override
	public void onStepDismissed(int step, PopupWindow popup, View pointer) {
	}
}
