/*
 * Receives the result of an update check and only hides SettingFragment's progress indicator;
 * neither the status nor the response is read.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateCheckListener implements UmengUpdateListener {
    UpdateCheckListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdateReturned(final int updateStatus, final UpdateResponse updateInfo) {
        fragment.hideProgress();
    }

    final SettingFragment fragment;
}
