/*
 * Camera screen that keeps the display on while open and adds CameraFragment under that tag on
 * first creation only; after a recreation the fragment manager restores the fragment instead.
 */
package com.pelmetor.uda.ui.activity.scan;

import android.os.Bundle;
import android.view.WindowManager;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.scan.CameraFragment;

public class CameraActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, CameraFragment.newInstance(), "CameraFragment")
                    .commit();
        }
    }

}
