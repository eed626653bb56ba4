/*
 * Deep link that opens WebViewActivity with the link's url_to_load value. optString turns a
 * missing key into an empty string.
 */
package com.pelmetor.uda.ui.deeplink;

import android.content.Context;
import android.content.Intent;

import com.pelmetor.uda.component.webview.WebViewActivity;

import org.json.JSONObject;

public class WebViewLink extends DeepLink {

    private String url;

    public WebViewLink(JSONObject intent) {
        url = intent.optString("url_to_load");
    }

    @Override
    public Intent[] createIntents(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url_to_load", url);
        return new Intent[]{intent};
    }
}
