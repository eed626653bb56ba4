/*
 * Runs the Alipay SDK payment for a prepared pay-info string off the main thread. On success it
 * records a course purchase and closes the order screen when the parsed result code is 1 or 2.
 */
package com.pelmetor.uda.ui.activity.payment;

import com.alipay.sdk.app.PayTask;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.pay.AlipayResult;

class AlipayTask extends BackgroundTask {
    final OrderInfoActivity activity;
    private String payInfo;

    public AlipayTask(OrderInfoActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    protected Object doInBackground() {
        return pay2();
    }

    @Override
    protected void onSuccess(Object data) {
        AlipayResult r = (AlipayResult) data;
        handleResult(r);
    }

    protected void handleResult(AlipayResult r) {
        if (r == null) {
            return;
        }
        int code = r.getResultCode();
        // Any other code, like a null result, leaves the order screen open.
        if (code == 1 || code == 2) {
            activity.getApp().getStatsManager().trackCoursePurchaseSuccess(activity, 2);
            activity.finish();
        }
    }


    /**
     * 支付宝支付
     */
    protected AlipayResult pay2() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo);
        // The raw string returned by PayTask.pay is handed unparsed to AlipayResult, which
        // supplies the code checked in handleResult.
        AlipayResult parsedResult = new AlipayResult(result);
        return parsedResult;
    }
}
