/*
 * Background task that fetches the user's Fortune from the API service. On success it hands the
 * Fortune to MyFortuneFragment.showFortune, and on failure it passes the exception to showError.
 * doInBackground returns the Fortune as an Object, and onSuccess casts it back.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.notice.Fortune;

class LoadFortuneTask extends BackgroundTask {
    final MyFortuneFragment fragment;

    LoadFortuneTask(MyFortuneFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void deliverInfo(Fortune info) {
        this.fragment.showFortune(info);
    }

    @Override  // com.pelmetor.uda.component.async.BackgroundTask
    public void onError(Exception error) {
        this.fragment.showError(error);
    }

    @Override  // com.pelmetor.uda.component.async.BackgroundTask
    public void onSuccess(Object result) {
        // The cast holds because doInBackground returns loadInfo's Fortune.
        this.deliverInfo(((Fortune)result));
    }

    @Override  // com.pelmetor.uda.component.async.BackgroundTask
    public Object doInBackground() throws WrappedException, BizException {
        return this.loadInfo();
    }

    public Fortune loadInfo() throws WrappedException, BizException {
        return this.fragment.getApp().getApiService().getFortune();
    }
}
