/*
 * Receives WeChat payment results. The launch or new intent goes to the application's WeChat API
 * with this activity as the handler, and then the activity finishes. On a successful pay response
 * it records a course purchase in the stats manager and shows a success dialog.
 */
package com.pelmetor.uda.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.mf070230.be798.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.ui.DialogBuilder;
import com.pelmetor.uda.ui.activity.BaseActivity;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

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
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // type 5: WeChat pay response
        if(baseResp.getType() == 5) {
            // Maps the error code to 1 for ERR_OK and 3 for ERR_USER_CANCEL; any other code leaves
            // it at 0.
            int payResult = 0;

            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    payResult = 1;
                    break;

                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    payResult = 3;
                    break;

                default:
                    break;
            }

            // Only a result of 1 leads to any action, so cancellation and error codes end here
            // with nothing shown.
            if (payResult == 1) {
                getApp().getStatsManager().trackCoursePurchaseSuccess(this, 1);
                new DialogBuilder().setMessage(getString(R.string.pay_success)).build(this).show();
            }
        }
    }
}
