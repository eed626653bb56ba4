/*
 * Picks the sign-up flow from the current session, adds the chosen fragment, and registers an SMS
 * receiver with that fragment as its listener. The receiver is unregistered again in onDestroy.
 */
package com.pelmetor.uda.ui.activity;

import android.content.IntentFilter;
import android.os.Bundle;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.receiver.SmsCodeReceiver;
import com.pelmetor.uda.ui.fragment.PhoneBindFragment;
import com.pelmetor.uda.ui.fragment.RegisterFragment;

public class RegisterActivity extends BaseActivity {

    private SmsCodeReceiver smsReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            UserProfile2 session = UdaApplication.getInstance().getSession();
            RegisterFragment fragment;
            // No session, a guest session or a temporary session gets the registration form. A
            // full account gets the phone binding form, which the assignment shows is a
            // RegisterFragment subtype.
            if (session == null || session.isGuest() || session.isTemporary()) {
                fragment = new RegisterFragment();
            } else {
                fragment = new PhoneBindFragment();
            }

            IntentFilter filter = new IntentFilter();
            filter.addAction("android.provider.Telephony.SMS_RECEIVED");
            // Same receiver setup as the other SMS screens: high priority, the listener set before
            // registration, and done only on a fresh start.
            filter.setPriority(1000);
            smsReceiver = new SmsCodeReceiver();
            smsReceiver.setListener(fragment);
            registerReceiver(smsReceiver, filter);

            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment)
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
