/*
 * BackgroundTask that reads every entry from the data store and hands the list to the answer
 * card's adapter.
 */
package com.pelmetor.uda.ui;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.TimeoutException;

import java.util.List;

class LoadGroupsTask extends BackgroundTask {
    final AnswerCardDialog dialog;

    public LoadGroupsTask(AnswerCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onSuccess(Object result) {
        applyGroups((List) result);
    }

    public void applyGroups(List groups) {
        // The result is dropped if the dialog has not yet built its adapter in onCreate.
        if (dialog.adapter != null) {
            dialog.adapter.setGroups(groups);
        }
    }

    @Override
    public Object doInBackground() throws TimeoutException {
        return loadGroups();
    }

    public List loadGroups() throws TimeoutException {
        return UdaApplication.getInstance().getDataStore().listAllEntries();
    }
}
