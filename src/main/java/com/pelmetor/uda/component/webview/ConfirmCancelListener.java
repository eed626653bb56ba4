/*
 * Cancel-button handler for JavaScript confirm dialogs: cancelling the result makes the page's
 * confirm() call return false, which releases the waiting script.
 */
package com.pelmetor.uda.component.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmCancelListener implements DialogInterface.OnClickListener {
    final JsDialogChromeClient client;
    final JsResult result;

    ConfirmCancelListener(JsDialogChromeClient client, JsResult result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
