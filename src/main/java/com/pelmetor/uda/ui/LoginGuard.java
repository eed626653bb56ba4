/*
 * Sends the user to LoginActivity and finishes the current activity when the application has no
 * session, and returns true in that case.
 */
package com.pelmetor.uda.ui;

import android.content.Intent;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.activity.LoginActivity;

public class LoginGuard implements ActivityInterceptor {

	@Override
	public boolean intercept(BaseActivity ac) {
		if (ac.getApp().getSession() == null) {
			ac.startActivity(new Intent(ac, LoginActivity.class));
			ac.finish();
			return true;
		}
		return false;
	}

}
