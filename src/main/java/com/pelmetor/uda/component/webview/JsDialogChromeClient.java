/*
 * Replaces the WebView's built-in JavaScript alert and confirm dialogs with native AlertDialogs
 * that use the platform alert title. Their buttons settle the pending JsResult through the small
 * listener classes.
 */
package com.pelmetor.uda.component.webview;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class JsDialogChromeClient extends WebChromeClient {

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
            JsResult result) {
        // The dialog can't be cancelled, so the back key or an outside tap can't close it without
        // settling the result, which would leave the script waiting.
        new AlertDialog.Builder(view.getContext())
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok,
                        new AlertOkListener(this, result))
                .setCancelable(false)
                .create()
                .show();
        // Returning true tells the WebView that this client owns the dialog, so the script stays
        // blocked until a listener confirms the result.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
            JsResult result) {
        // OK confirms and Cancel cancels, so the page's confirm() call returns true or false.
        new AlertDialog.Builder(view.getContext())
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok,
                        new ConfirmOkListener(this, result))
                .setNegativeButton(android.R.string.cancel,
                        new ConfirmCancelListener(this, result))
                .setCancelable(false)
                .create()
                .show();
        return true;
    }

}
