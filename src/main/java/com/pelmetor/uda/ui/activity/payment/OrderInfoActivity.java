/*
 * Shows an order's title, description, price and cover, lets the user pick how to pay, then starts
 * that payment. The order arrives as JSON in the intent or saved state and is parsed into a
 * PayOrder. The radio group updates that PayOrder in place, and it is written back as JSON on
 * save. Direct WeChat and Alipay payments go through PayOrderTask, while the two friend options
 * instead share the order through WeChat or QQ.
 */
package com.pelmetor.uda.ui.activity.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.share.SharePanel;
import com.pelmetor.uda.component.share.platform.QqShareAction;
import com.pelmetor.uda.component.share.platform.WeChatShare;
import com.pelmetor.uda.pay.PayOrder;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Holds the chosen pay method; onCheckedChanged writes it and pay reads it.
     */
    private PayOrder order;
    private TextView payNowButton;

    @Override
    protected void onInitialize(Bundle savedInstanceState, boolean redirected) {
        super.onInitialize(savedInstanceState, redirected);
        if (!redirected) {
            // Setup runs only when no interceptor redirected; a failed or missing order JSON closes
            // the screen.
            enableRegistration();
            String orderJson = null;
            if (savedInstanceState == null) {
                orderJson = getIntent().getStringExtra("_order_info");
            } else {
                orderJson = savedInstanceState.getString("_order_info");
            }

            try {
                order = PayOrder.parse(new JSONObject(orderJson));
            } catch (JSONException e) {
                // ignore;
            }
            if (order == null) {
                finish();
                return;
            }
            // An unset or non-positive method defaults to 1, the WeChat choice, so a radio button
            // is preselected.
            if (order.getPayMethod() <= 0) {
                order.setPayMethod(1);
            }
            setContentView(R.layout.payment_order_info);
            findViewById(R.id.backup).setOnClickListener(this);
            ((TextView) findViewById(R.id.order_title)).setText(order.getProductTitle());
            ((TextView) findViewById(R.id.order_detail)).setText(order.getProductDescription());
            ((TextView) findViewById(R.id.order_price)).setText("价格：" + AppUtils.formatNumber(order.getPrice()) + "元");
            ImageView cover = (ImageView) findViewById(R.id.course_cover);
            getApp().getImageLoader().displayImage(order.getProductCover(), cover);
            RadioGroup typesGroup = (RadioGroup) findViewById(R.id.pay_type_choice);
            // Any other positive code leaves no button checked, and the order keeps that method.
            int method = order.getPayMethod();
            switch (method) {
                case 1: {
                    typesGroup.check(R.id.pay_weixin);
                    break;
                }
                case 2: {
                    typesGroup.check(R.id.pay_alipay);
                    break;
                }
                case 5: {
                    typesGroup.check(R.id.pay_friend_weixin);
                    break;
                }
                case 4: {
                    typesGroup.check(R.id.pay_friend_qq);
                    break;
                }
            }

            // The listener is attached only after the preselection, so check() above does not call
            // onCheckedChanged, which would otherwise touch payNowButton before it is assigned.
            typesGroup.setOnCheckedChangeListener(this);

            payNowButton = (TextView) findViewById(R.id.pay_now);
            payNowButton.setOnClickListener(this);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The button reads pay now unless a friend option is chosen; those options send the order
        // instead of paying.
        int resId = R.string.pay_now;
        switch (checkedId) {
            case R.id.pay_weixin: {
                order.setPayMethod(1);
                break;
            }
            case R.id.pay_alipay: {
                order.setPayMethod(2);
                break;
            }
            case R.id.pay_friend_weixin: {
                order.setPayMethod(5);
                resId = R.string.send;
                break;
            }
            case R.id.pay_friend_qq: {
                order.setPayMethod(4);
                resId = R.string.send;
                break;
            }
        }
        // An id outside the four leaves the method unchanged but resets the label to pay now.
        payNowButton.setText(resId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.backup: {
                finish();
                break;
            }

            case R.id.pay_now: {
                pay();
                break;
            }
        }
    }

    protected void pay() {
        // pay methods: 1 weixin, 2 alipay, 4 qq friend, 5 weixin friend
        int method = order.getPayMethod();
        // Both direct methods submit the order first, and PayOrderTask then hands off to WeChat or
        // Alipay by the method on the returned order.
        if (method == 2) {
            new PayOrderTask(OrderInfoActivity.this, order).execute(getApp().getTaskExecutor());
        } else if (method == 1) {
            // 判断微信版本
            if(!UdaApplication.getInstance().getWxApi().isWXAppSupportAPI()){
                Toast.makeText(this, "请下载并安装最新版本的微信", Toast.LENGTH_SHORT).show();
            }
            else {
                new PayOrderTask(OrderInfoActivity.this, order).execute(getApp().getTaskExecutor());
            }
        } else if (method == 5) {
            // Friend options send no payment request; the order is shared through the chosen app
            // instead. A method outside these four does nothing.
            new WeChatShare(this).share(order, SharePanel.createHandler(this));
        } else if (method == 4) {
            new QqShareAction(this).share(order, SharePanel.createHandler(this));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        // Saving the order as JSON lets onInitialize rebuild it on recreation instead of
        // re-reading the intent.
        if (order != null) {
            out.putString("_order_info", order.toJsonString());
        }
    }

}
