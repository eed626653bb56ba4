/*
 * Opens one user-center page chosen by the arg_start_type intent extra. The page is added to the
 * content area only on a first creation that was not redirected.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.ucenter.AboutFragment;
import com.pelmetor.uda.ui.fragment.ucenter.FeedbackFragment;
import com.pelmetor.uda.ui.fragment.ucenter.ProfileEditFragment;
import com.pelmetor.uda.ui.fragment.ucenter.ProgressRadarFragment;

public class UCenterActivity extends BaseActivity {
    @Override
    protected void onInitialize(Bundle state, boolean redirected) {
        super.onInitialize(state, redirected);

        // Builds the fragment only on a first creation that was not redirected; a restored state
        // keeps the existing fragment.
        if (!redirected && null == state) {
            FragmentManager fm = getSupportFragmentManager();
            // Without the extra the type defaults to 1, the profile edit page.
            int fragType = getIntent().getIntExtra(
                    "arg_start_type", 1);
            Fragment fragment = createFragment(fragType);
            // Added without a tag, so findFragmentByTag cannot locate it later.
            fm.beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    /**
     * Maps type codes to pages: 1 profile edit, 2 progress radar, 8 feedback, 9 about.
     */
    private Fragment createFragment(int fragType) {
        switch (fragType) {
            case 1:
                return ProfileEditFragment.newInstance();
            case 2:
                return ProgressRadarFragment.newInstance();
            case 8:
                return FeedbackFragment.newInstance();
            case 9:
                return AboutFragment.newInstance();
        }
        // Any other code returns null.
        return null;
    }
}
