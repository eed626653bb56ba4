/*
 * Sends the user to the introduction screen while the app.firstuse preference is true, with a
 * missing value counting as true. It finishes the current activity and returns true to report the
 * interception.
 */
package com.pelmetor.uda.ui;

import android.content.Intent;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.activity.IntroductionActivity;

/**
 * <p>
 * 首次进入应用拦截器<br>
 * 首次使用时跳转到介绍页
 * </p>
 */
public class FirstUseIntroInterceptor implements ActivityInterceptor {

    @Override
    public boolean intercept(BaseActivity activity) {
        boolean first = activity.getApp().getPreferences().getBoolean("app.firstuse", true);
        if (first) {
            activity.startActivity(new Intent(activity, IntroductionActivity.class));
            activity.finish();
        }
        return first;
    }
}
