/*
 * Entry point for WeChat callbacks. Each launch or new intent goes to the application's WeChat API
 * with this activity as the event handler. Requests and responses are forwarded to a handler from
 * SharePanel, and the activity finishes after every intent.
 */
package com.pelmetor.uda.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.share.SharePanel;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPIEventHandler responseHandler;

    {
        // Instance initializer, so the handler is set before handleIntent in onCreate can call
        // onReq or onResp.
        responseHandler = SharePanel.createHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UdaApplication.getInstance().getWxApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        UdaApplication.getInstance().getWxApi().handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        responseHandler.onReq(baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        responseHandler.onResp(baseResp);
    }
}
