/*
 * Shows a scan result: on first creation the scan_info text and result_pic Uri from the intent go
 * to ScanBaseFragment, which is added to the content frame without a tag.
 */
package com.pelmetor.uda.ui.activity.scan;

import android.net.Uri;
import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.scan.ScanBaseFragment;

public class ScanResultActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            String scanInfo = getIntent().getStringExtra("scan_info");
            Uri resultPic = getIntent().getParcelableExtra("result_pic");
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, ScanBaseFragment.newInstance(scanInfo, resultPic)).commit();
        }
    }

}
