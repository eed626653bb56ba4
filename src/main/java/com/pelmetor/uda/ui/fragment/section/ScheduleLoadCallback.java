/*
 * Relays a schedule fetch to the fragment: progress is shown at start and hidden at finish, errors
 * are displayed, and success triggers refreshSchedule.
 */
package com.pelmetor.uda.ui.fragment.section;

import com.pelmetor.uda.api.NoopListener;
import com.pelmetor.uda.notice.UserProfile2;

class ScheduleLoadCallback extends NoopListener {
    final ScheduleFragment fragment;

    ScheduleLoadCallback(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    public void handleData(UserProfile2 data) {
        fragment.refreshSchedule();
    }

    @Override
    public void onError(Exception error) {
        fragment.showError(error);
    }

    @Override
    public void onSuccess(Object data) {
        // The data must be a UserProfile2 for the cast; handleData does not read it.
        handleData((UserProfile2) data);
    }

    @Override
    public void onFinish() {
        fragment.hideProgress();
    }

    @Override
    public void onStart() {
        fragment.showProgress();
    }
}
