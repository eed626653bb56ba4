/*
 * Builds the bottom-sheet share dialog and serves as the base for the per-platform share actions.
 * show connects each platform button to a listener that dismisses the dialog and runs the matching
 * action. share stores the response handler, reads the payload from the provider and calls the
 * subclass doShare only when the payload is ShareContent. handleActivityResult passes results with
 * the two listed request codes to Tencent.handleResultData.
 */
package com.pelmetor.uda.component.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.mf070230.be798.R;
import com.tencent.tauth.Tencent;
import com.pelmetor.uda.component.share.platform.ShareResultListener;

public abstract class SharePanel {
    private Activity activity;
    /**
     * Set by share before doShare runs, so subclasses can reach it through getShareListener during
     * the share and later when results arrive.
     */
    private ShareResponseHandler shareListener;

    public SharePanel(Activity activity) {
        this.activity = activity;
    }

    public static ShareResponseHandler createHandler(Context context) {
        return new ShareResultListener(context);
    }

    public static void show(Activity activity, ShareDataProvider data, ShareResponseHandler listener) {
        // The dialog is a local variable, and each button listener keeps a reference to it so it
        // can dismiss the dialog before sharing.
        final Dialog dialog = new Dialog(activity, R.style.floatingDialog);
        dialog.setContentView(R.layout.share_panel);

        Window window = dialog.getWindow();
        // Bottom gravity together with full width and wrapped height makes the panel sit across
        // the bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.SlideUpDownStyle);

        dialog.findViewById(R.id.share_to_qq).setOnClickListener(new QqClickListener(dialog, activity, data, listener));
        dialog.findViewById(R.id.share_to_qzone).setOnClickListener(new QzoneClickListener(dialog, activity, data, listener));
        dialog.findViewById(R.id.share_to_weixin).setOnClickListener(new WeixinClickListener(dialog, activity, data, listener));
        dialog.findViewById(R.id.share_to_weixin_timeline).setOnClickListener(new WeixinTimelineClickListener(dialog, activity, data, listener));
        dialog.findViewById(R.id.share_to_weibo).setOnClickListener(new WeiboClickListener(dialog, activity, data, listener));
        // Cancel only dismisses the dialog; no share handler is notified.
        dialog.findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(dialog));

        dialog.show();
    }

    public static void handleActivityResult(Intent data, int requestCode, ShareResponseHandler listener) {
        // request codes of the Tencent SDK share results
        if (requestCode == 10104 || requestCode == 10103) {
            Tencent.handleResultData(data, listener);
        }
    }

    public Activity getActivity() {
        return this.activity;
    }

    protected abstract void doShare(ShareContent content);

    public void share(ShareDataProvider itemProvider, ShareResponseHandler listener) {
        this.shareListener = listener;
        ShareData data = itemProvider.getData();
        // A payload that is not ShareContent is ignored without notice: the listener is still
        // stored, but doShare is not called.
        if (data instanceof ShareContent) {
            ShareContent content  = (ShareContent) data;
            doShare(content);
        }
    }

    protected ShareResponseHandler getShareListener() {
        return this.shareListener;
    }

}
