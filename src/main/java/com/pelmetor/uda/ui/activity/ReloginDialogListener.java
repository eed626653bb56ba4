package com.pelmetor.uda.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * Confirms the relogin dialog of MainActivity: opens login, which returns to the main screen, and
 * closes the current one.
 */
class ReloginDialogListener implements View.OnClickListener {

    final MainActivity activity;

    ReloginDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent loginIntent = new Intent(activity, LoginActivity.class);
        // URI_INTENT_SCHEME turns the main-screen intent into an intent: URI string that
        // Intent.parseUri can read back.
        loginIntent.putExtra("pending_intent",
                new Intent(activity, MainActivity.class).toUri(Intent.URI_INTENT_SCHEME));
        activity.startActivity(loginIntent);
        // Finishing leaves login on top with no old main screen beneath it.
        activity.finish();
    }
}
