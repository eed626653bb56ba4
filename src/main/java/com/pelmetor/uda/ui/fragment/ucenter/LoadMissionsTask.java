/*
 * Background task that loads the mission list for MyFortuneFragment. onPreExecute shows the
 * fragment's progress, doInBackground calls listMissions, and onSuccess builds a fresh
 * MissionAdapter over the list and installs it on the fragment's listView. Errors go to showError,
 * and onFinish hides the progress again. Each load replaces the adapter instead of updating the
 * old one.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

import java.util.List;

class LoadMissionsTask extends BackgroundTask {
    final MyFortuneFragment fragment;

    LoadMissionsTask(MyFortuneFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override  // com.pelmetor.uda.component.async.BackgroundTask
    protected void onPreExecute() {
        this.fragment.showProgress();
    }

    @Override  // com.pelmetor.uda.component.async.BackgroundTask
    protected void onError(Exception e) {
        this.fragment.showError(e);
    }

    @Override  // com.pelmetor.uda.component.async.BackgroundTask
    protected void onSuccess(Object result) {
        this.onMissionsLoaded(((List)result));
    }

    protected void onMissionsLoaded(List items) {
        // The base onSuccess is called with the list before the adapter is replaced.
        super.onSuccess(items);
        MissionAdapter adapter = new MissionAdapter(this.fragment, items);
        // The fragment's listView must already exist; onCreateView assigns it before
        // onActivityCreated starts this task.
        this.fragment.listView.setAdapter(adapter);
    }

    @Override  // com.pelmetor.uda.component.async.BackgroundTask
    protected Object doInBackground() throws WrappedException, BizException {
        return this.loadMissions();
    }

    @Override  // com.pelmetor.uda.component.async.BackgroundTask
    protected void onFinish() {
        this.fragment.hideProgress();
    }

    protected List loadMissions() throws WrappedException, BizException {
        return this.fragment.getApp().getApiService().listMissions();
    }
}
