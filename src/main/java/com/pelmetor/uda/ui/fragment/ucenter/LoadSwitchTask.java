/*
 * Reads the push-enabled flag from the data service in the background and applies it to
 * SettingFragment's push switch. On error the switch falls back to checked and the error is shown.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

class LoadSwitchTask extends BackgroundTask {
    LoadSwitchTask(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public void showSwitch(final Boolean on) {
        // Unboxing means a null result from isPushEnabled would throw here.
        fragment.pushSwitch.setChecked(on);
    }

    @Override
    public void onError(final Exception error) {
        fragment.pushSwitch.setChecked(true);
        fragment.showError(error);
    }

    @Override
    public void onSuccess(final Object result) {
        showSwitch((Boolean) result);
    }

    @Override
    public Object doInBackground() throws WrappedException, BizException {
        return loadSwitch();
    }

    public Boolean loadSwitch() throws WrappedException, BizException {
        return fragment.getApp().getDataService().isPushEnabled();
    }

    final SettingFragment fragment;
}
