/*
 * Starts the order screen for a course. It wraps the course in a new PayOrder with pay method 1
 * and hands that order to OrderInfoActivity.
 */
package com.pelmetor.uda.component.payment.order;

import android.app.Activity;
import android.content.Intent;

import com.pelmetor.uda.component.payment.OrderLauncher;
import com.pelmetor.uda.f.course.CourseDetail;
import com.pelmetor.uda.pay.PayOrder;
import com.pelmetor.uda.ui.activity.payment.OrderInfoActivity;

public class DefaultOrderLauncher implements OrderLauncher {
    @Override
    public void launchOrder(Activity activity, CourseDetail course) {
        PayOrder order = new PayOrder();
        order.setProduct(course);
        order.setPayMethod(1);
        startOrderInfo(activity, order);
    }

    public void startOrderInfo(Activity activity, PayOrder order) {
        Intent intent = new Intent(activity, OrderInfoActivity.class);
        // The order is passed as a JSON string under the _order_info key, not as an object, so any
        // reader of the extra depends on this key name.
        intent.putExtra("_order_info", order.toJsonString());
        activity.startActivity(intent);
    }
}
