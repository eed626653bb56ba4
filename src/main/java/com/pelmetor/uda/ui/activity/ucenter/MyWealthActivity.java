package com.pelmetor.uda.ui.activity.ucenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.ucenter.MyFortuneFragment;

public class MyWealthActivity extends BaseActivity {

    @Override
    protected void onInitialize(Bundle savedInstanceState, boolean isAsync) {
        super.onInitialize(savedInstanceState, isAsync);
        // Setup runs only on the non-async pass of onInitialize.
        if (isAsync) {
            return;
        }
        // Skipped on recreation because the fragment is restored.
        if (savedInstanceState == null) {
            Fragment fragment = MyFortuneFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "MyFortuneFragment").commit();
        }
    }
}
