/*
 * Empties the image loader's disk cache and clears the data store's items in the background.
 * SettingFragment's progress indicator is shown in onPreExecute and hidden in onFinish. On success
 * the size text resets to 0, the clean row is disabled and a short toast confirms the result.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.widget.Toast;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.TimeoutException;

import java.util.List;

class ClearCacheTask extends BackgroundTask {
    ClearCacheTask(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
        fragment.showProgress();
    }

    @Override
    public void onSuccess(final Object result) {
        showCleared((Void) result);
    }

    public void showCleared(final Void v) {
        fragment.cacheSizeText.setText("0");
        fragment.cleanCacheView.setEnabled(false);
        Toast.makeText(fragment.getActivity(), "操作成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public Object doInBackground() throws TimeoutException {
        return clearCache();
    }

    @Override
    public void onFinish() {
        fragment.hideProgress();
    }

    public Void clearCache() throws TimeoutException {
        fragment.getApp().getImageLoader().getDiskCache().clear();
        // The (List) cast selects the List overload of updateItems for the null argument.
        fragment.getApp().getDataStore().updateItems((List) null);
        // Returns null because the result type is Void; showCleared ignores the value.
        return null;
    }

    final SettingFragment fragment;
}
