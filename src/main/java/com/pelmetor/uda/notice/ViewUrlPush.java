/*
 * Opens the extra's url in an external viewer instead of routing inside the app. It builds no
 * route, so its system notification only launches the splash screen.
 */
package com.pelmetor.uda.notice;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

public class ViewUrlPush extends PushNotification {

    public ViewUrlPush(JSONObject message) {
        super(message);
    }

    @Override
    public void open(Context context) {
        String url = getUrl();
        // Without a url the tap does nothing. This override also skips the base class's read mark.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        intent.putExtra("com.android.browser.application_id", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // If no app can handle the URL, the tap is silently dropped.
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @Override
    protected JSONObject buildTarget() {
        return null;
    }

    protected String getUrl() {
        JSONObject extra = getExtra();
        return (extra == null ? null : extra.optString("url"));
    }
}
