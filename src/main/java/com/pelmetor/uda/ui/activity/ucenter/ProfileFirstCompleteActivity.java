/*
 * Completion screen for first profile setup, built from ucenter_profile_edit_first. Its
 * start_learning button opens MainActivity and closes this screen. Gender, username and signature
 * changes are saved at once through the inherited saveProfile.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.task.MissionDialogManager;
import com.pelmetor.uda.ui.activity.MainActivity;
import com.pelmetor.uda.ui.fragment.ucenter.ProfileEditFragment;

public class ProfileFirstCompleteActivity extends BaseProfileEditActivity implements View.OnClickListener {
    @Override
    public void refreshProfileFragment() {
        // Runs the mission check before rebinding, on every save or upload success.
        MissionDialogManager.getInstance().checkMissionComplete(this);
        // Finds the fragment by the tag "ProfileEditFragment" and calls bindProfile with its
        // current view.
        ProfileEditFragment fragment = (ProfileEditFragment) getSupportFragmentManager().findFragmentByTag(
                "ProfileEditFragment");
        fragment.bindProfile(fragment.getView());

    }

    @Override
    public void onFragmentSwitched(Fragment fragment, String fragmentName) {

    }

    @Override
    public void onFieldChanged(String fieldName) {
        // Changes to any other field are not saved from here.
        if ("gender".equals(fieldName) || "username".equals(fieldName) || "signature".equals(fieldName)) {
            saveProfile();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.start_learning:
            goToMain();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ucenter_profile_edit_first);
        findViewById(R.id.start_learning).setOnClickListener(this);
        // INVISIBLE hides the backup view but keeps its space in the layout, unlike GONE.
        findViewById(R.id.backup).setVisibility(View.INVISIBLE);
    }

    protected void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this screen, so back from MainActivity does not return here.
        finish();
    }
}
