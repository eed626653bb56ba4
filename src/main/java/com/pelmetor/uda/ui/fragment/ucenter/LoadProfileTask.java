/*
 * Background task that fetches the mail summary through getUdaMailSummary. On success it stores
 * the summary as the fragment's header and binds it into the fragment's headerView. The task
 * overrides no error hook, so failures get BackgroundTask's default handling.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.notice.MailListItem;

class LoadProfileTask extends BackgroundTask {
    final MsgCenterFragment fragment;

    LoadProfileTask(MsgCenterFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void applyProfile(MailListItem profile) {
        // The summary is stored before it is bound, so the fragment's header field matches what
        // its header view shows.
        this.fragment.header = profile;
        this.fragment.header.bindView(this.fragment.headerView);
    }

    @Override  // com.pelmetor.uda.component.async.BackgroundTask
    public void onSuccess(Object result) {
        this.applyProfile(((MailListItem)result));
    }

    @Override  // com.pelmetor.uda.component.async.BackgroundTask
    public Object doInBackground() throws WrappedException, BizException {
        return this.loadProfile();
    }

    public MailListItem loadProfile() throws WrappedException, BizException {
        return this.fragment.getApp().getApiService().getUdaMailSummary();
    }
}
