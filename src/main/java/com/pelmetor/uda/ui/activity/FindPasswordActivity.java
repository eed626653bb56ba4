/*
 * Shows the password recovery screen. On a fresh start it registers an SMS broadcast receiver
 * whose listener is the same fragment it adds, so received codes can reach that fragment;
 * onDestroy unregisters the receiver.
 */
package com.pelmetor.uda.ui.activity;

import android.content.IntentFilter;
import android.os.Bundle;

import com.pelmetor.uda.receiver.SmsCodeReceiver;
import com.pelmetor.uda.ui.fragment.FindPasswordFragment;

public class FindPasswordActivity extends BaseActivity {

    private SmsCodeReceiver smsReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            FindPasswordFragment fragment = FindPasswordFragment.newInstance();

            IntentFilter filter = new IntentFilter();
            filter.addAction("android.provider.Telephony.SMS_RECEIVED");
            // A high priority lets this receiver get the ordered SMS broadcast before receivers
            // with lower priorities.
            filter.setPriority(1000);
            smsReceiver = new SmsCodeReceiver();
            // The listener is set before registration, so a message that arrives right away
            // already has a target.
            smsReceiver.setListener(fragment);
            registerReceiver(smsReceiver, filter);

            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment, "FindPasswordFragment")
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is only registered when the activity is created fresh
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
    }
}
