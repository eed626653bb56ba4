/*
 * For the resume target, PracticeInitActivity is replaced by MainActivity and AskActivity gets
 * none at all. Every other restricted activity resumes with its own launching intent.
 */
package com.pelmetor.uda.ui;

import android.content.Intent;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.activity.LoginActivity;
import com.pelmetor.uda.ui.activity.MainActivity;
import com.pelmetor.uda.ui.activity.lc.AskActivity;
import com.pelmetor.uda.ui.activity.practice.PracticeInitActivity;

/**
 * 按Activity类名检查是否允许进入，不允许时跳转登录页并保存待恢复的Intent
 * */
public class ActivityLoginGuard implements ActivityInterceptor {

	@Override
	public boolean intercept(BaseActivity activity) {
		// bool is true when entry is allowed. The method returns its negation, so true means the
		// activity was redirected and finished.
		boolean bool = !UdaApplication.getInstance().getSyncStore().isRestricted(activity.getClass().getSimpleName());
		if (!bool) {
			Intent intent = new Intent(activity, LoginActivity.class);
			Intent pendingIntent = activity.getIntent();
			
			if (activity.getClass() == PracticeInitActivity.class) {
				pendingIntent = new Intent(activity, MainActivity.class);
			}
			
			if (activity.getClass() == AskActivity.class) {
				pendingIntent = null;
			}
			
			if (pendingIntent != null) {
				// toUri turns the intent into a single string so it can travel as the
				// pending_intent extra.
				intent.putExtra("pending_intent", pendingIntent.toUri(Intent.URI_INTENT_SCHEME));
			}
			activity.startActivity(intent);
			activity.finish();
		}

		return !bool;
	}

}
