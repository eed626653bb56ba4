/*
 * Hosts CollectedQuestionFragment for the kind and id intent extras, which default to 101 and 1.
 * It is added under its class name on first creation only; on recreation the fragment manager
 * restores it.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.ucenter.CollectedQuestionFragment;

public class CollectedQuestionActivity extends  BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            int kind = getIntent().getIntExtra("kind", 101);
            int id = getIntent().getIntExtra("id", 1);
            Fragment fragment = CollectedQuestionFragment.newInstance(kind, id);

            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "CollectedQuestionFragment").commit();
        }
    }
}
