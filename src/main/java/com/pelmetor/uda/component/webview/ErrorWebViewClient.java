/*
 * Handles a page load error by showing a short server-error toast, stopping the load and replacing
 * the error content with a blank page.
 */
package com.pelmetor.uda.component.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.mf070230.be798.R;

public class ErrorWebViewClient extends WebViewClient {

    @Override
    public void onReceivedError(WebView view, final int errorCode,
            String description, String failingUrl) {
        Toast.makeText(view.getContext(), R.string.server_error, Toast.LENGTH_SHORT).show();
        // Each step has its own try, so a failure to stop loading still lets the blank page
        // replace the error content.
        try {
            view.stopLoading();
        } catch (Exception ignored) {
        }
        try {
            view.loadUrl("about:blank");
        } catch (Exception ignored) {
        }
    }
}
