package com.pelmetor.uda.ui.activity;

import android.os.Bundle;

import com.pelmetor.uda.ui.fragment.VideoDetailFragment;

/**
 * One video (extra "v_id") with its player and details, hosted by VideoDetailFragment.
 */
public class VideoDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableRegistration();
        // After recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            // A missing v_id falls back to 0, which the fragment receives unchanged.
            int videoId = getIntent().getIntExtra("v_id", 0);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, VideoDetailFragment.newInstance(videoId), "VideoDetailFragment")
                    .commit();
        }
    }
}
