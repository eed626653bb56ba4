/*
 * Submits an order to the data service off the main thread with a loading indicator shown, then
 * routes the returned order by its pay method. Method 1 sends the returned PayReq to the WeChat
 * API and closes the order screen. Method 2 starts AlipayTask with the returned pay-info string,
 * leaving the screen open until that result arrives.
 */
package com.pelmetor.uda.ui.activity.payment;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.pay.PayOrder;

class PayOrderTask extends BackgroundTask {
    final OrderInfoActivity activity;
    private PayOrder order;

    public PayOrderTask(OrderInfoActivity activity, PayOrder order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    protected void onPreExecute() {
        activity.showDefaultLoading();
    }

    @Override
    protected Object doInBackground() throws WrappedException, BizException {
        return fetchPayInfo();
    }

    @Override
    protected void onError(Exception e) {
        // Submit failures go to the activity's handleError and do not finish it.
        activity.handleError(e);
    }

    @Override
    protected void onSuccess(Object data) {
        PayOrder order = (PayOrder) data;
        handleResult(order);
    }

    /**
     * Any other method on the returned order is ignored, and the screen stays open.
     */
    protected void handleResult(PayOrder result) {
        int method = result.getPayMethod();
        if (method == 1) {
            PayReq payReq = (PayReq) result.getPayParameters();
            activity.getApp().getWxApi().sendReq(payReq);

            activity.finish();
        } else if (method == 2) {
            String info = (String) result.getPayParameters();
            new AlipayTask(activity, info).execute(activity.getApp().getTaskExecutor());
        }
    }

    @Override
    protected void onFinish() {
        activity.dismissProgress();
    }


    protected PayOrder fetchPayInfo() throws WrappedException, BizException {
        return activity.getApp().getDataService().submitPayOrder(order);
    }

}
