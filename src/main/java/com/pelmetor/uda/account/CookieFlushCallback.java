/*
 * Flushes WebView's cookie store to persistent storage whenever a cookie operation reports back,
 * ignoring the Boolean result.
 */
package com.pelmetor.uda.account;

import android.webkit.CookieManager;
import android.webkit.ValueCallback;

class CookieFlushCallback implements ValueCallback<Boolean> {

    final LoginTask login;
    
    CookieFlushCallback(LoginTask login) {
        this.login = login;
    }

    @Override
    public void onReceiveValue(Boolean data) {
        CookieManager.getInstance().flush();
    }

}
