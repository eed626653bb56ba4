/*
 * Opens a help web page for a scan that found nothing: on click it reads a URL from the app's
 * properties and starts WebViewActivity with that URL as the "url_to_load" extra.
 */
package com.pelmetor.uda.ui.fragment.scan;

import android.content.Intent;
import android.view.View;

import com.pelmetor.uda.component.webview.WebViewActivity;

class AttentionSearchClickListener implements View.OnClickListener {
    final ScanResultNothingFragment fragment;

    AttentionSearchClickListener(ScanResultNothingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String url = fragment.getApp().getProperty("url.api.qa.attention_search");
        Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
        intent.putExtra("url_to_load", url);
        fragment.startActivity(intent);
    }
}
