/*
 * Check applied to a BaseActivity; a true result signals it was intercepted.
 */
package com.pelmetor.uda.ui;

import com.pelmetor.uda.ui.activity.BaseActivity;

public interface ActivityInterceptor {

	boolean intercept(BaseActivity ac);
	
}
