/*
 * Pair of callbacks through which the web view clients report load progress and page titles;
 * WebViewActivity implements it.
 */
package com.pelmetor.uda.component.webview;

import android.webkit.WebView;

public interface WebViewListener {
    void onProgressChanged(WebView view, int newProgress);

    void onTitleChanged(WebView view, String title);
}
