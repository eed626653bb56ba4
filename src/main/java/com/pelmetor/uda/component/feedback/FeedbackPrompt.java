/*
 * Decides when to show a rating and feedback dialog, then routes the user's choice. Each
 * incrementVisitCount call raises a persisted visit counter. show() opens the dialog only when
 * that counter sits exactly on a threshold and the last-show time is zero or more than a week old,
 * and it then stores the current time. One dialog is built on first need and reused. Its buttons
 * call onClick, which closes it and opens either the store listing or the in-app feedback screen,
 * using the Context saved by the latest call on the shared instance.
 */
package com.pelmetor.uda.component.feedback;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mf070230.be798.R;
import com.pelmetor.uda.KeyValueStore;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.ui.activity.ucenter.UCenterActivity;

public class FeedbackPrompt implements View.OnClickListener {
	/**
	 * These are exact matches, not ranges: a count of 5 qualifies but 6 does not. The counter only
	 * grows by one per increment, so each value is reached once.
	 */
	private static final int[] VISIT_THRESHOLDS = {5, 100, 200, 300, 400, 500};
	
	/**
	 * Created on the first getInstance call and then shared by every caller.
	 */
	private static FeedbackPrompt instance;
	
	public static FeedbackPrompt getInstance() {
		if (instance == null) {
			instance = new FeedbackPrompt();
		}
		return instance;
	}
	
	
	/**
	 * Field initializers run in declaration order, so settings is assigned before the next two
	 * lines read from it. Both values start at 0 when their keys are absent.
	 */
	private KeyValueStore settings = UdaApplication.getInstance().getPreferences();
	private int visitCount = settings.getInt("count_visit_feedback", 0);
	private long lastShowTime = settings.getLong("feedback_last_show_time", 0);
	/**
	 * Context from the most recent show, openMarket or openFeedback call. onClick launches the
	 * next screen with it.
	 */
	private Context context;

	/**
	 * Built on the first show() that passes the gate, then reused for later calls.
	 */
	private Dialog dialog;
	
	protected FeedbackPrompt() {}
	
	private boolean shouldPrompt() {
		// Both gates must hold: the time gap and an exact threshold hit.
		return isIntervalElapsed() && isVisitThreshold();
	}
	
	private boolean isVisitThreshold() {
		boolean matches = false;
		for (int i = 0, len = VISIT_THRESHOLDS.length; i < len; i++) {
			if (visitCount == VISIT_THRESHOLDS[i]) {
				matches = true;
				break;
			}
		}
		return matches;
	}
	
	private boolean isIntervalElapsed() {
		// 7 * 24 * 3600 * 1000 = 604,800,000 ms, which is one week and still fits in an int. A
		// stored time of 0 means the dialog was never shown, so the first threshold hit shows it
		// at once.
		return (lastShowTime == 0) || (System.currentTimeMillis() - lastShowTime > 7 * 24 * 3600 * 1000);
	}
	
	public void incrementVisitCount(int from) {
		visitCount++;
		// The count is saved on every increment, so threshold progress survives restarts.
		settings.putInt("count_visit_feedback", visitCount);
	}
	
	public void openMarket(Context context) {
		this.context = context;
		try {
			// The market: scheme asks a store app for this package's listing. If no app can handle
			// it, the empty catch swallows the failure.
			Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// NEW_TASK lets the launch work from a Context that is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}
	
	public void show(Context context, int from) {
		// A null context, or a failed gate, returns before anything is built or stored.
		if (context == null || !shouldPrompt()) {
			return;
		}
		this.context = context;
		if (dialog == null) {
			// The dialog is tied to the context of its first creation, and later calls reuse it.
			this.dialog = new Dialog(this.context, R.style.floatingDialog);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(R.layout.dialog_feedback);
			dialog.findViewById(R.id.request_praise).setOnClickListener(this);
			dialog.findViewById(R.id.feedback).setOnClickListener(this);
			dialog.findViewById(R.id.cancel).setOnClickListener(this);
		} else {
			// A dialog already on screen is dismissed here, so the check below finds it hidden and
			// shows it again.
			if (dialog.isShowing()) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
			}
		}
		
		if (!dialog.isShowing()) {
			try {
				dialog.show();
			} catch (Exception e) {
			}
			// The show time is saved even when show() threw, because the catch above is empty.
			settings.putLong("feedback_last_show_time", System.currentTimeMillis());
		}
	}
	
	public void dismiss() {
		if ((dialog != null) && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
			}
		}
	}
	
	public void openFeedback(Context context) {
		this.context = context;
		
		// This Intent gets no FLAG_ACTIVITY_NEW_TASK, so the start depends on context being an
		// Activity.
		Intent intent = new Intent(context, UCenterActivity.class);
		intent.putExtra("arg_start_type", 8);
		context.startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		// The dialog closes first for every button. Cancel and any other id then fall to default
		// and do nothing more.
		dismiss();
		switch (v.getId()) {
		case R.id.request_praise:
			openMarket(context);
			break;
		case R.id.feedback:
			openFeedback(context);
			break;
		default:
			break;
		}
	}
}
