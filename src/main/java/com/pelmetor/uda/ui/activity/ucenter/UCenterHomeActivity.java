package com.pelmetor.uda.ui.activity.ucenter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.ucenter.UCenterHomeFragment;

public class UCenterHomeActivity extends BaseActivity {
    @Override
    protected void onInitialize(Bundle bundle, boolean redirected) {
        super.onInitialize(bundle, redirected);

        // Same guard as the other center screens: add only when not redirected and with no saved
        // state.
        if (!redirected && null == bundle) {
            FragmentManager fm = getSupportFragmentManager();
            UCenterHomeFragment fragment = (UCenterHomeFragment) UCenterHomeFragment.newInstance();
            fm.beginTransaction().add(android.R.id.content, fragment, "UCenterHomeFragment")
                    .commit();
        }
    }
}
