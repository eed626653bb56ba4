/*
 * Fragment that owns one WebView, created in onCreateView. The view is set up with JavaScript
 * enabled, the UdaNative bridge, the navigation and chrome clients, and cookie acceptance. The url
 * comes from arguments, saved state or setUrl and is loaded in onActivityCreated. The fragment
 * passes pause and resume to the WebView, saves the page currently shown, and tears the view down
 * in onDestroy. The two clients read the listener field directly, so the host gets progress and
 * title updates until the fragment is destroyed.
 */
package com.pelmetor.uda.component.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelmetor.uda.component.DeviceHelper;
import com.pelmetor.uda.ui.fragment.BaseFragment;

public class WebViewFragment extends BaseFragment {
    private WebView webView;
    private String url;
    /**
     * Package-visible so that UrlWebViewClient and ProgressChromeClient can read it; it is null
     * when no host is listening.
     */
    WebViewListener listener;

    @Override
    public String getPageName() {
        return "WebViewFragment";
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The bridge is bound to the current activity, so its actions start screens and show
        // toasts there.
        UdaJSBridge jsBridge = getApp().createJsBridge();
        jsBridge.setActivity(getActivity());
        webView.addJavascriptInterface(jsBridge, "UdaNative");
        webView.setWebViewClient(new UrlWebViewClient(this));
        webView.setWebChromeClient(new ProgressChromeClient(this));

        // Below API 21 the CookieSyncManager must exist before the pause, resume and page-finished
        // callbacks use it to sync cookies.
        if (!DeviceHelper.isSdkAtLeast21()) CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (!DeviceHelper.isSdkAtLeast21()) cookieManager.removeExpiredCookie();
    }

    public void setListener(WebViewListener listener) {
        this.listener = listener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void loadUrl(String url) {
        // The guard checks the stored url, not the argument; onActivityCreated passes the stored
        // url, so a null or empty url loads nothing.
        if (webView != null && !TextUtils.isEmpty(this.url)) {
            webView.loadUrl(url);
        }
    }

    public boolean canGoBack() {
        // Before the view exists or after it is destroyed there is no history, so back handling
        // falls to the activity.
        return webView == null ? false : webView.canGoBack();
    }

    public void goBack() {
        if (webView != null)
            webView.goBack();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableBusRegistration();

        if (savedInstanceState == null) {
            Bundle bundle = getArguments();
            if (bundle != null)
                url = bundle.getString("url_to_load");
        } else {
            url = savedInstanceState.getString("url_to_load");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The WebView is the fragment's whole view and is created in code, not inflated from a
        // layout.
        webView = new WebView(getActivity());
        configureWebView(webView);

        return webView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener stops late client callbacks from reaching a host that has
        // finished.
        setListener(null);
        if (webView != null) {
            webView.stopLoading();
            // clearView runs only below API 18 and freeMemory only below API 19, the levels at
            // which the platform deprecated them.
            if (!DeviceHelper.isSdkAtLeast18()) {
                webView.clearView();
            }
            webView.removeAllViews();
            webView.clearHistory();
            if (!DeviceHelper.isSdkAtLeast19()) {
                webView.freeMemory();
            }
            webView.destroy();
            // Setting the field to null makes the null-checked methods act as if the fragment has
            // no view.
            webView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        if (!DeviceHelper.isSdkAtLeast21()) CookieSyncManager.getInstance().stopSync();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        if (!DeviceHelper.isSdkAtLeast21()) CookieSyncManager.getInstance().startSync();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current page url is saved, so recreation reopens the page last visited and not the
        // first one; without a view the stored url is saved instead.
        if (webView != null)
            outState.putString("url_to_load", webView.getUrl());
        else
            outState.putString("url_to_load", url);
    }
}
