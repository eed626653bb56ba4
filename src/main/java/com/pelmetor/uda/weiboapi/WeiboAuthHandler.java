/*
 * Weibo auth listener: on completion it parses the returned bundle into an OAuth2 access token and
 * stores it in the application cache store, while the exception and cancel callbacks have empty
 * bodies.
 */
package com.pelmetor.uda.weiboapi;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.pelmetor.uda.UdaApplication;

public class WeiboAuthHandler implements WeiboAuthListener {
    @Override
    public void onComplete(Bundle values) {
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
        UdaApplication.getInstance().getCacheStore().saveWeiboToken(accessToken);
    }

    @Override
    public void onWeiboException(WeiboException e) {
    }

    @Override
    public void onCancel() {
    }
}
