// Stand-in for the Weibo SDK (com.sina.weibo.sdk): only the members the app calls; it answers as
// when Weibo is not installed.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
