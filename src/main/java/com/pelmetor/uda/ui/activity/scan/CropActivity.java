/*
 * Crop screen. On first creation it takes the image Uri from the intent's data, picks an output
 * file in the app's scan storage directory and adds a ScanCropFragment that gets both. If the
 * storage lookup times out, it shows only a storage error toast and adds no fragment.
 */
package com.pelmetor.uda.ui.activity.scan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.exception.TimeoutException;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.scan.ScanCropFragment;

import java.io.File;

public class CropActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            Uri uri = intent.getData();
            File file = null;
            try {
                File dir = getApp().getViewComponent().getStorageDir("scan");
                // The file name is fixed, so every crop gets the same path in that directory.
                file = new File(dir, "scan_picture_" + "jpg");
            } catch (TimeoutException ignore) {
            }
            // file stays null only when getStorageDir threw TimeoutException.
            if (file == null) {
                Toast.makeText(this, R.string.storage_error, Toast.LENGTH_SHORT).show();
            } else {
                Fragment fragment = ScanCropFragment.newInstance(uri, file);
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(android.R.id.content, fragment,
                                "QuestionScanCropFragment").commit();
            }
        }
    }

}
