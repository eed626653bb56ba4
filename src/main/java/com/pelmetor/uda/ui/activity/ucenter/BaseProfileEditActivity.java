/*
 * Keeps one UserProfile2 under edit and runs the avatar upload and profile save requests for
 * profile-editing screens, leaving refreshProfileFragment, onFieldChanged and onFragmentSwitched
 * to subclasses. The profile is created lazily, written to instance state as JSON under
 * "editing_profile", and read back in onCreate. Each request shows the default loading first. It
 * then starts through the app's resource loader with a callback that routes success to
 * refreshProfileFragment, errors to handleError and the finish to dismissProgress.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.ui.activity.BaseActivity;

import java.io.File;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

abstract public class BaseProfileEditActivity extends BaseActivity implements ProfileEditHost {
    /**
     * Pending avatar upload; replaced by each call to uploadAvatar.
     */
    private Future uploadTask;
    private Future saveTask;
    /**
     * Profile under edit; null until getProfile or a restore creates it.
     */
    private UserProfile2 profile;

    @Override
    public void uploadAvatar(File avatar) {
        // A still-running earlier upload is cancelled, interrupting it if running, before the new
        // one starts.
        if (null != uploadTask && !uploadTask.isDone()) {
            uploadTask.cancel(true);
            uploadTask = null;
        }
        showDefaultLoading();
        uploadTask = getApp().getResourceLoader().uploadFile(avatar, new UploadAvatarCallback(this));
    }

    public void saveProfile() {
        if (null != saveTask && !saveTask.isDone()) {
            saveTask.cancel(true);
            saveTask = null;
        }
        showDefaultLoading();
        // Sends the current profile through the resource loader's fetchBookSchedule, with
        // SaveProfileCallback handling the reply.
        saveTask = getApp().getResourceLoader().fetchBookSchedule(getProfile(), new SaveProfileCallback(this));
    }

    @Override
    public UserProfile2 getProfile() {
        // Lazy creation means getProfile never returns null.
        if (null == profile) {
            profile = new UserProfile2();
        }
        return profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start there is no bundle, so nothing is restored.
        String userProfileJSON = savedInstanceState != null ? savedInstanceState.getString("editing_profile") : null;
        if (!TextUtils.isEmpty(userProfileJSON)) {
            try {
                profile = UserProfile2.fromJson(new JSONObject(userProfileJSON));
            } catch (JSONException e) {
                // Unparsable JSON leaves profile null, so the next getProfile starts an empty
                // UserProfile2.
                profile = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // A save still in flight is cancelled before the activity is torn down.
        if (null != saveTask && !saveTask.isDone()) {
            saveTask.cancel(true);
            saveTask = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is written when no profile was created; onCreate then finds the key missing and
        // skips the restore.
        if (null != profile) {
            outState.putString("editing_profile", profile.toJsonString());
        }
    }
}
