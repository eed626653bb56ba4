/*
 * Runs the scanAndSearch request for one subject and picture, then hands a SearchResult to
 * ScanFragment.onSearchDone or the exception to onSearchFailed. Both callbacks are skipped once
 * the fragment no longer has an activity, since each of them uses that activity and finishes it.
 */
package com.pelmetor.uda.ui.fragment.scan;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.f.search.SearchResult;

import java.io.File;

/**
 * Uploads the scanned photo to the photo search (url.api.question.scanAndSearch).
 */
class ScanSearchTask extends BackgroundTask {
    final ScanFragment fragment;
    final int subject;
    final File picture;

    ScanSearchTask(ScanFragment fragment, int subject, File picture) {
        this.fragment = fragment;
        this.subject = subject;
        this.picture = picture;
    }

    @Override
    public Object doInBackground() throws WrappedException, BizException {
        // The value returned here is cast to SearchResult in onSuccess.
        return fragment.getApp().getRequestQueue().scanAndSearch(subject, picture);
    }

    @Override
    public void onSuccess(Object result) {
        if (fragment.getActivity() != null) {
            fragment.onSearchDone((SearchResult) result);
        }
    }

    @Override
    public void onError(Exception e) {
        if (fragment.getActivity() != null) {
            fragment.onSearchFailed(e);
        }
    }
}
