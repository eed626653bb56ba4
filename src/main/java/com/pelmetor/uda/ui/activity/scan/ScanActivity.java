/*
 * Hosts ScanFragment and passes it the Uri from the launching intent's data, which is null when
 * the intent carried none. The fragment is added on first creation only.
 */
package com.pelmetor.uda.ui.activity.scan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.scan.ScanFragment;

public class ScanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            Uri uri = intent.getData();
            Fragment fragment = ScanFragment.newInstance(uri);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(android.R.id.content, fragment,
                            "ScanFragment").commit();
        }
    }

}
