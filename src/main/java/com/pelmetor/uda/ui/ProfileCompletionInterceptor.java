package com.pelmetor.uda.ui;

import android.content.Intent;

import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.activity.ucenter.BaseProfileEditActivity;
import com.pelmetor.uda.ui.activity.ucenter.ProfileFirstEditActivity;

/**
 * <p>
 * 资料完善拦截器<br>
 * 用户资料未完善时跳转到首次编辑资料界面
 * </p>
 */
public class ProfileCompletionInterceptor implements ActivityInterceptor {

    /**
     * Sends users without a complete profile to the first edit screen and stops this activity.
     */
    @Override
    public boolean intercept(BaseActivity activity) {
        boolean redirectProfileCompletion = false;
        // The profile edit screens themselves are never intercepted, so the first edit screen is
        // not sent to itself.
        if (!(activity instanceof BaseProfileEditActivity)) {
            UserProfile2 profile = activity.getApp().getSession();

            // No session counts as incomplete.
            if (profile == null || !profile.isProfileComplete()) {
                activity.startActivity(new Intent(activity, ProfileFirstEditActivity.class));
                activity.finish();
                redirectProfileCompletion = true;
            }
        }
        return redirectProfileCompletion;
    }
}
