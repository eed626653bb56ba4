/*
 * Shows the phone binding screen. On a fresh start it adds a PhoneBindFragment and registers an
 * SMS receiver that has this fragment as its listener; onDestroy releases the receiver.
 */
package com.pelmetor.uda.ui.activity;

import android.content.IntentFilter;
import android.os.Bundle;

import com.pelmetor.uda.receiver.SmsCodeReceiver;
import com.pelmetor.uda.ui.fragment.PhoneBindFragment;

public class PhoneBindActivity extends BaseActivity {

    private SmsCodeReceiver smsReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After re-creation neither the fragment nor the receiver is set up again, so smsReceiver
        // stays null and onDestroy skips unregistering.
        if(savedInstanceState==null){
            PhoneBindFragment fragment = PhoneBindFragment.newInstance();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.provider.Telephony.SMS_RECEIVED");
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
