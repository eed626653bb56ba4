package com.pelmetor.uda.ui.activity.ucenter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.ucenter.QuestionWrongIndexFragment;

public class QuestionWrongCategoryActivity extends BaseActivity {
    @Override
    protected void onInitialize(Bundle state, boolean redirected) {
        super.onInitialize(state, redirected);
        // Adds the fragment only when not redirected and with no saved state, which avoids a
        // duplicate after restore.
        if (!redirected && null == state) {
            FragmentManager fm = getSupportFragmentManager();
            QuestionWrongIndexFragment f = (QuestionWrongIndexFragment) QuestionWrongIndexFragment.newInstance();
            fm.beginTransaction().add(android.R.id.content, f, "QuestionWrongIndexFragment").commit();
        }
    }
}
