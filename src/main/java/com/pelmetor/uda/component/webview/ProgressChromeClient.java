/*
 * Forwards page-load progress and received titles from the WebView to the fragment's current
 * listener. It keeps the native JavaScript dialog handling it inherits.
 */
package com.pelmetor.uda.component.webview;

import android.webkit.WebView;

class ProgressChromeClient extends JsDialogChromeClient {
    final WebViewFragment fragment;

    ProgressChromeClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The null check is needed because the fragment may have no listener set and clears it in
        // onDestroy.
        if (fragment.listener != null) {
            fragment.listener.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (fragment.listener != null) {
            fragment.listener.onTitleChanged(view, title);
        }
    }
}
