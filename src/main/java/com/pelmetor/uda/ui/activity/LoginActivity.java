/*
 * Hosts LoginFragment and passes it the intent URI to open after sign-in. This is the caller's
 * "pending_intent" extra when it is present, otherwise a URI for MainActivity.
 */
package com.pelmetor.uda.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelmetor.uda.ui.fragment.LoginFragment;

public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            String pendingIntent = null;
            Intent intent = getIntent();
            if (intent != null) {
                pendingIntent = intent.getStringExtra("pending_intent");
            }

            LoginFragment fragment;
            // A null launching intent, a missing extra or an empty extra all fall back to
            // MainActivity. Its intent is encoded with the intent URI scheme so it fits a string
            // argument.
            if (TextUtils.isEmpty(pendingIntent)) {
                fragment = LoginFragment.newInstance(new Intent(this, MainActivity.class).toUri(Intent.URI_INTENT_SCHEME));
            } else {
                fragment = LoginFragment.newInstance(pendingIntent);
            }

            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment, "LoginFragment")
                    .commit();
        }
    }


}
