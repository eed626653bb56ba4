/*
 * Restarts at SplashActivity with FLAG_ACTIVITY_CLEAR_TOP when the launching intent carries
 * need_splash set to true. It returns false in both cases.
 */
package com.pelmetor.uda.ui;

import android.content.Intent;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.activity.SplashActivity;

public class SplashGuard implements ActivityInterceptor {

	@Override
	public boolean intercept(BaseActivity ac) {
		Intent intent = ac.getIntent();
		
		boolean needSplash = intent.getBooleanExtra("need_splash", false);
		
		if (needSplash) {
			Intent next = new Intent(ac, SplashActivity.class);
			next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			ac.startActivity(next);
			ac.finish();
		}
		
		return false;
	}

}
