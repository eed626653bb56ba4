/*
 * Saves the push-notification setting through the data service in the background. The push switch
 * is disabled from onPreExecute until onFinish, so it cannot be toggled during the save. It is set
 * to the requested state only on success, and errors go to the fragment's showError.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

class SaveSwitchTask extends BackgroundTask {
    public SaveSwitchTask(SettingFragment fragment, final boolean isChecked) {
        this.fragment = fragment;
        this.checked = isChecked;
    }

    @Override
    public void onPreExecute() {
        fragment.pushSwitch.setEnabled(false);
    }

    @Override
    public void onError(final Exception error) {
        fragment.showError(error);
    }

    @Override
    public void onSuccess(final Object result) {
    	onSaved((Void)result);
    }

    public void onSaved(final Void void1) {
        // Applies the requested state only here. On error the switch keeps whatever state it
        // already shows.
        fragment.pushSwitch.setChecked(this.checked);
    }

    @Override
    public Object doInBackground() throws WrappedException, BizException {
        return saveSwitch();
    }

    @Override
    public void onFinish() {
        fragment.pushSwitch.setEnabled(true);
    }

    public Void saveSwitch() throws WrappedException, BizException {
        fragment.getApp().getDataService().setNotificationsEnabled(this.checked);
        return null;
    }

    private boolean checked;
    final SettingFragment fragment;
}
