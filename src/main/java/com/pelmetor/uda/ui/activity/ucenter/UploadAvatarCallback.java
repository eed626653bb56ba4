/*
 * Listener for the avatar upload started in uploadAvatar. Success refreshes the host's profile
 * view, errors go to handleError, and onFinish dismisses the loading shown before the upload.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import com.pelmetor.uda.api.NoopListener;
import com.pelmetor.uda.notice.UserProfile2;

class UploadAvatarCallback extends NoopListener {
    final BaseProfileEditActivity activity;

    UploadAvatarCallback(BaseProfileEditActivity activity) {
        super();
        this.activity = activity;
    }

    public void onUploadSuccess(UserProfile2 arg0) {
        activity.refreshProfileFragment();
    }

    @Override
    public void onError(Exception error) {
        this.activity.handleError(error);
    }

    @Override
    public void onSuccess(Object arg) {
        // The result must be a UserProfile2 or the cast throws; onUploadSuccess ignores its value.
        this.onUploadSuccess((UserProfile2) arg);
    }

    @Override
    public void onFinish() {
        this.activity.dismissProgress();
    }

}
