/*
 * Methods a profile-editing host provides: field-change and fragment-switch notices, avatar
 * upload, access to the profile under edit, and a profile view refresh.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.support.v4.app.Fragment;

import com.pelmetor.uda.notice.UserProfile2;

import java.io.File;

public interface ProfileEditHost {
    public void onFieldChanged(String fieldName);
    public void onFragmentSwitched(Fragment fragment, String fragmentName);
    public void uploadAvatar(File avatar);
    public UserProfile2 getProfile();
    public void refreshProfileFragment();
}
