/*
 * Hosts a QuestionAskCropFragment that gets the image URI from the intent's data and an output
 * file built from the path in the MediaStore.EXTRA_OUTPUT extra.
 */
package com.pelmetor.uda.ui.activity.lc;

import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.comment.QuestionAskCropFragment;

import java.io.File;

public class QuestionAskCropActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            Uri input = getIntent().getData();
            // The caller must supply the EXTRA_OUTPUT path as a string, since the File constructor
            // throws a NullPointerException for a null path.
            File output = new File(getIntent().getStringExtra(MediaStore.EXTRA_OUTPUT));

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment f = QuestionAskCropFragment.newInstance(input,output);
            ft.add(android.R.id.content, f, "QuestionAskCropFragment");
            ft.commit();
        }

    }
}
