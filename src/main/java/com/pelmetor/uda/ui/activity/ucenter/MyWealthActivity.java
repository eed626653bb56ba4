/*
 * Wealth screen that hosts MyFortuneFragment and adds it under its class name on first creation,
 * once onInitialize has run without a redirect.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.ucenter.MyFortuneFragment;

public class MyWealthActivity extends BaseActivity {

    @Override
    protected void onInitialize(Bundle savedInstanceState, boolean redirected) {
        super.onInitialize(savedInstanceState, redirected);
        // Setup runs only when no interceptor redirected.
        if (redirected) {
            return;
        }
        // Skipped after recreation, where the fragment manager restores the fragment already
        // added.
        if (savedInstanceState == null) {
            Fragment fragment = MyFortuneFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "MyFortuneFragment").commit();
        }
    }
}
