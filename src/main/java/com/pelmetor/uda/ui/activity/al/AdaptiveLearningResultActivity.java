/*
 * Shows an AdaptiveResultFragment built from the result string and subject in the starting intent.
 */
package com.pelmetor.uda.ui.activity.al;

import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.adaptive.AdaptiveResultFragment;

public class AdaptiveLearningResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after a restore the fragment manager recreates the fragment, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            String result = getIntent().getStringExtra("_al_result");
            int subject = getIntent().getIntExtra("_subject", 0);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                    AdaptiveResultFragment.newInstance(result, subject)).commit();
        }
    }
}
