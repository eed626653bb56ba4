/*
 * Image-loading listener for the Weibo share. A loading indicator appears only for http or https
 * URIs and is hidden when loading completes, fails or is cancelled. On completion the image is
 * cropped to 128 by 128, auth info is built from app properties and the cached Weibo token, and a
 * multi-message request is sent through the Weibo API.
 */
package com.pelmetor.uda.component.share.platform;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.share.ShareContent;
import com.pelmetor.uda.weiboapi.WeiboAuthHandler;

class WeiboImageListener extends SimpleImageLoadingListener {
    final WeiboShareAction shareAction;
    final ShareContent content;

    WeiboImageListener(WeiboShareAction shareAction, ShareContent content) {
        this.shareAction = shareAction;
        this.content = content;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        shareAction.hideLoading();
        // A null loadedImage is replaced by the app logo inside scaleAndCrop.
        Bitmap bmp = shareAction.scaleAndCrop(loadedImage, 128, 128);
        String appKey = UdaApplication.getInstance().getProperty("id.openapi.weibo.appKey");
        String redirectUrl = UdaApplication.getInstance().getProperty("url.openapi.weibo.callback.auth");
        AuthInfo authInfo = new AuthInfo(shareAction.getActivity(), appKey, redirectUrl, "follow_app_official_microblog,invitation_write");
        Oauth2AccessToken token = UdaApplication.getInstance().getCacheStore().getWeiboToken();
        // An empty string is passed when no token is cached.
        String tokenString = token != null ? token.getToken() : "";

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds is used as the request transaction id.
        request.transaction = "" + System.currentTimeMillis();
        request.multiMessage = shareAction.buildMessage(content, bmp);
        UdaApplication.getInstance().getWeiboApi().sendRequest(shareAction.getActivity(), request, authInfo, tokenString, new WeiboAuthHandler());
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Local and drawable sources never show the indicator, yet the hide calls still run for
        // them.
        if (imageUri != null && (imageUri.indexOf("http://") == 0 || imageUri.indexOf("https://") == 0)) {
            shareAction.showLoading();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        shareAction.hideLoading();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        shareAction.hideLoading();
    }
}
