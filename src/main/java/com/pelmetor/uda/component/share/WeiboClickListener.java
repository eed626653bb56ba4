/*
 * Click handler for the Weibo button of the share panel. It dismisses the dialog, swallowing any
 * exception from dismiss, then runs a WeiboShareAction with the stored activity, data provider and
 * response handler.
 */
package com.pelmetor.uda.component.share;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.pelmetor.uda.component.share.platform.WeiboShareAction;

final class WeiboClickListener implements View.OnClickListener{
    final Dialog dialog;
    final Activity activity;
    final ShareDataProvider data;
    final ShareResponseHandler listener;

    WeiboClickListener(Dialog dialog, Activity activity, ShareDataProvider data, ShareResponseHandler listener) {
        this.dialog = dialog;
        this.activity = activity;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        try {
            dialog.dismiss();
        } catch (Exception err) {
        }
        // A new share action is built on every click, so no panel state carries over between
        // shares.
        new WeiboShareAction(activity).share(data, listener);
    }
}
