/*
 * Turns a JSON object passed from page script into share content for the share panel. A new object
 * is built on each getData call.
 */
package com.pelmetor.uda.component.webview;

import android.text.TextUtils;

import com.pelmetor.uda.component.share.ShareContent;
import com.pelmetor.uda.component.share.ShareData;
import com.pelmetor.uda.component.share.ShareDataProvider;
import com.pelmetor.uda.util.ApiHelper;

import org.json.JSONObject;

class ShareInfoProvider implements ShareDataProvider {
    final UdaJSBridge bridge;
    final JSONObject json;

    ShareInfoProvider(UdaJSBridge bridge, JSONObject json) {
        this.bridge = bridge;
        this.json = json;
    }

    @Override
    public ShareData getData() {
        ShareContent data = new ShareContent();
        // optString returns an empty string for a missing key, so an absent title, description or
        // url never produces null.
        data.setTitle(json.optString("title"));
        data.setSummary(json.optString("description"));
        data.setTargetUrl(ApiHelper.toApiUrl(json.optString("url")));
        String thumb = json.optString("thumb");
        // The image is set only for a non-empty thumb, so an empty path is never turned into a
        // resource url.
        if (!TextUtils.isEmpty(thumb)) {
            data.setImageUrl(ApiHelper.toResourceUrl(thumb));
        }
        return data;
    }
}
