package com.pelmetor.uda.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.pelmetor.uda.ui.fragment.SpecialListFragment;
import com.pelmetor.uda.ui.fragment.VideoListFragment;

/**
 * Master videos and special topics of a subject (extra "_subject"). With a title (extra "_title")
 * it lists the master videos, without one the special topics.
 */
public class SpecialVideoListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableRegistration();
        String title = getIntent().getStringExtra("_title");
        // An empty or missing title keeps the activity's default title.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // After recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            // A missing subject falls back to 0.
            int subject = getIntent().getIntExtra("_subject", 0);
            // Empty and missing titles both pick the special topics; any non-empty title picks the
            // master videos.
            Fragment fragment = TextUtils.isEmpty(title)
                    ? SpecialListFragment.newSpecialInstance(subject)
                    : VideoListFragment.newInstance(subject);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment, "SpecialVideoListFragment")
                    .commit();
        }
    }
}
