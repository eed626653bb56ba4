/*
 * Routes each stage of a bind request back to SettingFragment. onStart and onFinish show and hide
 * the fragment's progress indicator, and onError passes the exception to the fragment. onSuccess
 * marks the bind row as done by setting its tip to the bound text and disabling the row.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.mf070230.be798.R;
import com.pelmetor.uda.api.NoopListener;
import com.pelmetor.uda.notice.UserProfile2;

class BindResultCallback extends NoopListener {
    BindResultCallback(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public void showBinded(final UserProfile2 profile) {
        fragment.bindQqTip.setText(R.string.binded);
        fragment.bindQqView.setEnabled(false);
    }

    @Override
    public void onError(final Exception e) {
        fragment.showError(e);
    }

    @Override
    public void onSuccess(final Object result) {
        // The result must be a UserProfile2, or the cast throws ClassCastException. showBinded
        // does not read the profile.
        showBinded((UserProfile2) result);
    }

    @Override
    public void onFinish() {
        fragment.hideProgress();
    }

    @Override
    public void onStart() {
        fragment.showProgress();
    }

    final SettingFragment fragment;
}
