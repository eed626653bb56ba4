/*
 * Measures the app's cache directory off the UI thread and shows the size in SettingFragment.
 * doInBackground sums the directory through IoUtils. onSuccess formats the size with the supplied
 * unit labels and attaches the clean-cache click handler, and it disables that row when the size
 * is zero. On error the text reads 0 and no click handler is attached.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.util.AppUtils;
import com.pelmetor.uda.util.IoUtils;

class CacheSizeTask extends BackgroundTask {
    public CacheSizeTask(SettingFragment fragment, final String[] units) {
        this.fragment = fragment;
        this.units = units;
    }

    @Override
    public void onError(final Exception e) {
        fragment.cacheSizeText.setText("0");
    }

    public void showCacheSize(final Integer size) {
        fragment.cacheSizeText.setText(AppUtils.formatFileSize(size, units));
        // The click handler is attached here, after a successful measurement, and never in
        // onError.
        fragment.cleanCacheView.setOnClickListener(fragment);
        if (size == 0) {
            fragment.cleanCacheView.setEnabled(false);
        }
    }

    @Override
    public void onSuccess(final Object result) {
        showCacheSize((Integer) result);
    }

    @Override
    public Object doInBackground() {
        return loadCacheSize();
    }

    public Integer loadCacheSize() {
        // Narrowing the long directory size to int keeps only its low 32 bits.
        int fileSize = (int) IoUtils.getDirSize(fragment.getApp().getViewComponent().getCacheDir());
        return fileSize;
    }

    final SettingFragment fragment;
    private String[] units;
}
