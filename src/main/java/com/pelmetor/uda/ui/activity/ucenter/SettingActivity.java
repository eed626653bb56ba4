/*
 * Adds SettingFragment to the content view only on first creation. After recreation the fragment
 * manager restores it, and adding it again would put a second copy on top.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.ucenter.SettingFragment;

/**
 * Hosts SettingFragment, opened from the user centre.
 */
public class SettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, SettingFragment.newInstance(), "SettingFragment").commit();
        }
    }
}
