package com.pelmetor.uda.ui.activity.ucenter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.ucenter.QuestionWrongIndexFragment;

public class QuestionWrongCategoryActivity extends BaseActivity {
    @Override
    protected void onInitialize(Bundle state, boolean manualLayout) {
        super.onInitialize(state, manualLayout);
        // Adds the fragment only for a fresh, non-manual layout, which avoids a duplicate after
        // restore.
        if (!manualLayout && null == state) {
            FragmentManager fm = getSupportFragmentManager();
            QuestionWrongIndexFragment f = (QuestionWrongIndexFragment) QuestionWrongIndexFragment.newInstance();
            fm.beginTransaction().add(android.R.id.content, f, "QuestionWrongIndexFragment").commit();
        }
    }
}
