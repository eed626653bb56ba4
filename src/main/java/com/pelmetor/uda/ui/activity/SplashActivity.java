package com.pelmetor.uda.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.mf070230.be798.R;

/**
 * Launch screen: shows the splash picture, then moves on to the main screen, or to login when no
 * session is stored. The first-use interceptor sends a new user to the intro instead; a deep link
 * in the "intenter" extra is kept for the main screen to dispatch.
 */
public class SplashActivity extends BaseActivity {

    private static final long SPLASH_DELAY = 1500L;

    @Override
    protected String[] getInterceptorNames() {
        return new String[]{"dispatcher_prepare", "first_use"};
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState, boolean redirected) {
        super.onInitialize(savedInstanceState, redirected);
        // After an interceptor has redirected, the splash sets no layout and schedules no
        // navigation.
        if (redirected) {
            return;
        }
        setContentView(R.layout.splash);

        // The session is read once here, 1500 ms before navigating; a sign-in or sign-out in
        // between is not seen.
        Class target = getApp().getSession() == null ? LoginActivity.class : MainActivity.class;
        getHandler().postDelayed(new NavigateRunnable(this, target), SPLASH_DELAY);
    }

    /**
     * Opens the target screen and closes the splash; fade plays the fade-out transition.
     */
    void navigateTo(boolean fade, Class target) {
        // The delayed runnable can fire after the splash has started finishing; then nothing is
        // opened.
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, target));
        // Must follow startActivity directly; 0 gives the new screen no enter animation, and only
        // the splash fades out.
        if (fade) {
            overridePendingTransition(0, R.anim.alpha_fade_out);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Leaving the splash drops the pending navigation.
        getHandler().removeCallbacksAndMessages(null);
        super.onBackPressed();
    }
}
