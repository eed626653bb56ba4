/*
 * Receives the result Weibo sends back after a share. The launching intent, or a redelivered one,
 * goes to the application's Weibo API with this activity as the callback, and onResponse passes
 * the response to a handler from SharePanel. The activity finishes right after handling its launch
 * intent.
 */
package com.pelmetor.uda.weiboapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.share.ShareResponseHandler;
import com.pelmetor.uda.component.share.SharePanel;

public class WBEntryActivity extends Activity implements IWeiboHandler.Response {
    private ShareResponseHandler responseHandler;

    {
        // Runs before onCreate, so the handler already exists when the Weibo API calls back during
        // onCreate.
        responseHandler = SharePanel.createHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UdaApplication.getInstance().getWeiboApi().handleWeiboResponse(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        UdaApplication.getInstance().getWeiboApi().handleWeiboResponse(intent, this);
    }


    @Override
    public void onResponse(BaseResponse baseResponse) {
        responseHandler.onResponse(baseResponse);
    }
}
