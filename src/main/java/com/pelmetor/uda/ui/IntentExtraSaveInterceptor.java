/*
 * Stores a non-empty intenter extra in preferences so IntentDispatchInterceptor can pick it up
 * later. A null or empty extra leaves any saved value untouched, and the activity is never
 * intercepted.
 */
package com.pelmetor.uda.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.ui.activity.BaseActivity;

/**
 * <p>
 * 保存意图中的跳转Scheme字符串，供之后分发使用
 * </p>
 */
public class IntentExtraSaveInterceptor implements ActivityInterceptor {
    @Override
    public boolean intercept(BaseActivity activity) {
        Intent intent = activity.getIntent();

        if (intent != null) {
            String schemeUri = intent.getStringExtra("intenter");
            if (!TextUtils.isEmpty(schemeUri)) {
                UdaApplication.getInstance().getPreferences().putString("intenter", schemeUri);
            }
        }
        // 不拦截当前活动
        return false;
    }
}
