package com.pelmetor.uda.ui.activity.ucenter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/**
 * Confirms the download prompt of ProfileFirstEditActivity: opens the download page of the
 * separate CET app (config key url.cet.download) in the browser.
 */
class DownloadPromptListener implements View.OnClickListener {

    final ProfileFirstEditActivity activity;

    DownloadPromptListener(ProfileFirstEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = activity.getApp().getProperty("url.cet.download");
        // Without a configured URL the tap does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // ACTION_VIEW hands the URL to whatever app handles it.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No browser: the prompt just closes.
        }
    }
}
