/*
 * Area and school picker built on the profile edit base. It opens on AreaSelectFragment with
 * argument 0, puts each later step on top with a back-stack entry, and saves the profile only when
 * the school field changes. refreshProfileFragment checks for a completed mission and then closes
 * the screen.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelmetor.uda.component.task.MissionDialogManager;
import com.pelmetor.uda.ui.fragment.ucenter.AreaSelectFragment;

public class AreaSchoolSelectActivity extends BaseProfileEditActivity {
    @Override
    public void refreshProfileFragment() {
        MissionDialogManager.getInstance().checkMissionComplete(AreaSchoolSelectActivity.this);
        finish();
    }

    @Override
    public void onFragmentSwitched(Fragment fragment, String tag) {
        // Using add rather than replace keeps earlier steps underneath, so back returns to the
        // previous step.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, tag)
                .addToBackStack(null).commit();
    }

    @Override
    public void onFieldChanged(String fieldName) {
        if ("school".equals(fieldName)) {
            saveProfile();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableRegistration();
        if (savedInstanceState == null) {
            Fragment fragment = AreaSelectFragment.newInstance(0);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "AreaSelectFragment").commit();
        }
    }
}
