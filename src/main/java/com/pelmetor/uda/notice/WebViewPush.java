/*
 * Routes a push to an in-app web view, passing the extra's url as "url_to_load". With no extra the
 * key is left out, since put with a null value stores nothing.
 */
package com.pelmetor.uda.notice;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewPush extends PushNotification {
    public WebViewPush(JSONObject message) {
        super(message);
    }

    @Override
    protected JSONObject buildTarget() {
        JSONObject target = new JSONObject();
        try {
            target.put("target", "webview");
            target.put("url_to_load", getUrl());
        } catch (JSONException e) {
            // ignore
        }
        return target;
    }

    protected String getUrl() {
        JSONObject extra = getExtra();
        return (extra == null ? null : extra.optString("url"));
    }
}
