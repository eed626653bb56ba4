/*
 * Profile edit screen whose first fragment is picked by the UserProfileEditActivity string extra:
 * either the grade and school selection page or ProfileEditFragment. Changes to gender, username
 * and signature are saved straight away. refreshProfileFragment is reached from both the save and
 * upload callbacks. It tracks signature edits, runs the mission check and rebinds the
 * ProfileEditFragment view.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.pelmetor.uda.component.task.MissionDialogManager;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.ui.fragment.ucenter.GradeSchoolSelectionFragment;
import com.pelmetor.uda.ui.fragment.ucenter.ProfileEditFragment;

public class UserProfileEditActivity extends BaseProfileEditActivity {
    /**
     * Last field reported by onFieldChanged; empty until the first change.
     */
    private String editedField = "";

    @Override
    public void refreshProfileFragment() {
        // editedField keeps its last value, so an avatar upload finishing after a signature edit
        // is also tracked as a signature edit.
        if (!TextUtils.isEmpty(editedField) && editedField.equals("signature")) {
            getApp().getStatsManager().trackSignatureEdited(this);
        }
        MissionDialogManager.getInstance().checkMissionComplete(this);
        ProfileEditFragment fragment = (ProfileEditFragment) getSupportFragmentManager().findFragmentByTag(
                "ProfileEditFragment");
        fragment.bindProfile(fragment.getView());
    }

    @Override
    public void onFragmentSwitched(Fragment fragment, String fragmentName) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null == savedInstanceState) {
            FragmentManager fm = getSupportFragmentManager();
            BaseFragment fragment = null;
            Intent intent = getIntent();
            // The extra is compared with GradeSchoolSelectionFragment.fragmentName first, then
            // with "ProfileEditFragment".
            if (intent.getStringExtra("UserProfileEditActivity").equals(
                    GradeSchoolSelectionFragment.fragmentName)) {
                fragment = GradeSchoolSelectionFragment.newInstance();
            } else if (intent.getStringExtra("UserProfileEditActivity").equals(
                    "ProfileEditFragment")) {
                fragment = ProfileEditFragment.newInstance();
            }
            // Either fragment gets the tag "ProfileEditFragment", which refreshProfileFragment
            // looks up.
            fm.beginTransaction().add(android.R.id.content, fragment, "ProfileEditFragment").commit();
        }
    }

    @Override
    public void onFieldChanged(String fieldName) {
        // Recorded before the save starts, so refreshProfileFragment sees the field that triggered
        // it.
        editedField = fieldName;
        if ("gender".equals(fieldName) || "username".equals(fieldName) || "signature".equals(fieldName)) {
            saveProfile();
        }
    }

}
