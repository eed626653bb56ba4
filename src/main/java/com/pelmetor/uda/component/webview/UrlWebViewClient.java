/*
 * Decides how the fragment's WebView handles navigation. A token_authorize path on a trusted host
 * is reloaded with the stored access token as an Authorization header. Other trusted links get
 * default handling, and links to any other host go to the system as an ACTION_VIEW intent. Each
 * page start resets the listener's progress to zero, and below API 21 cookies are synced after
 * each page finishes.
 */
package com.pelmetor.uda.component.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.pelmetor.uda.component.DeviceHelper;
import com.pelmetor.uda.auth.AccessToken;
import com.pelmetor.uda.exception.RequestException;
import com.pelmetor.uda.util.ApiHelper;

import java.util.HashMap;
import java.util.Map;

class UrlWebViewClient extends ErrorWebViewClient {
    final WebViewFragment fragment;

    UrlWebViewClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Below API 21 cookies are written to storage only through CookieSyncManager; from API 21
        // CookieManager does this itself.
        if (!DeviceHelper.isSdkAtLeast21()) CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Progress 0 makes the activity show its bar at the minimum width.
        if (fragment.listener != null) {
            fragment.listener.onProgressChanged(view, 0);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // Returning true cancels the WebView's own load; only the trusted default branch can
        // change this value.
        boolean ret = true;
        if ("/token_authorize".equals(uri.getPath()) && ApiHelper.isTrustedHost(uri)) {
            try {
                AccessToken token = fragment.getApp().getSyncStore()
                        .getToken();
                Map<String, String> header = new HashMap<>();
                header.put("Authorization", token.getAuthorizationHeader());
                // The reload with the header replaces the original request, which is why true is
                // returned. If fetching the token throws RequestException, the fragment shows the
                // error and nothing loads.
                view.loadUrl(url, header);
            } catch (RequestException e) {
                fragment.showError(e);
            }
        } else {
            if (ApiHelper.isTrustedHost(uri)) {
                // The default WebViewClient returns false, which lets the WebView load the link
                // itself.
                ret = super.shouldOverrideUrlLoading(view, url);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    fragment.startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        }
        return ret;
    }
}
