/*
 * Hosts KnowledgeAnalysisFragment, built from the _subject, k_id and v_id intent extras, each
 * defaulting to 0. It adds the fragment under the tag VideosFragment on first creation only.
 */
package com.pelmetor.uda.ui.activity.scan;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.analysis.KnowledgeAnalysisFragment;

public class VideosActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            Fragment fragment = KnowledgeAnalysisFragment.newInstance(getIntent().getIntExtra("_subject", 0), getIntent().getIntExtra("k_id", 0), getIntent().getIntExtra("v_id", 0));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "VideosFragment").commit();
        }
    }

}
