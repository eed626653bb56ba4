/*
 * Reads a scheme string from the intenter extra, or failing that from the saved preference, then
 * clears the saved value and launches the intents built by the parsed DeepLink. It always returns
 * false, so the current activity carries on.
 */
package com.pelmetor.uda.ui;

import android.content.Intent;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.deeplink.DeepLink;
import com.pelmetor.uda.util.CameraParamsHelper;

/**
 * <p>
 * 跳转意图分发拦截器：读取意图中或已保存的跳转Scheme字符串，<br>
 * 清除已保存的值并启动对应的活动
 * </p>
 */
public class IntentDispatchInterceptor implements ActivityInterceptor {

    @Override
    public boolean intercept(BaseActivity activity) {
        Intent intent = activity.getIntent();

        if (intent != null) {
            String schemeUri = intent.getStringExtra("intenter");
            if (schemeUri == null) {
                // A non-null extra takes precedence over the saved value.
                schemeUri = UdaApplication.getInstance().getPreferences().getString("intenter");
            }

            if (schemeUri != null) {
                // 清除额外消息
                UdaApplication.getInstance().getPreferences().putString("intenter", null);
                // 分发活动
                DeepLink link = DeepLink.parse(schemeUri);
                // The saved value is cleared before parsing, so a link that fails to parse is
                // dropped rather than tried again on the next launch.
                Intent[] launchIntents = link == null ? null : link.createIntents(activity);
                // A link that cannot be parsed or yields no intents is ignored.
                if (launchIntents != null && launchIntents.length > 0) {
                    CameraParamsHelper.startActivities(activity, launchIntents);
                }
            }
        }

        return false;
    }
}
