/*
 * Adds UseGuideFragment to the content view on first creation only; on recreation the fragment
 * manager brings back the existing fragment, so it is not added twice.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.ucenter.UseGuideFragment;

/**
 * Hosts UseGuideFragment, opened from the user centre.
 */
public class UseGuideActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, UseGuideFragment.newInstance(), "UseGuideFragment").commit();
        }
    }
}
