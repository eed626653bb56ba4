/*
 * Hosts a QuestionFilterListFragment, built from intent extras, in the whole content area under
 * the tag "QFilterListFragment".
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.ucenter.QuestionFilterListFragment;

public class QuestionFilterListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding again would stack a second copy.
        if (null == savedInstanceState) {
            // Missing extras fall back to subject 2, practice type -1 and filter 1; a missing
            // title stays null.
            int subject = getIntent().getIntExtra("_subject", 2);
            int practiceType = getIntent().getIntExtra("_practice_type", -1);
            int filter = getIntent().getIntExtra("_filter", 1);
            String category = getIntent().getStringExtra("_practice_title");
            
            FragmentManager fm = getSupportFragmentManager();
            QuestionFilterListFragment fragment = (QuestionFilterListFragment) QuestionFilterListFragment.newInstance(category, practiceType, filter, subject);
            fm.beginTransaction().add(android.R.id.content, fragment, "QFilterListFragment").commit();
        }
    }
}
