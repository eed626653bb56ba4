/*
 * Fetches the group list from the downloader in the background and hands it to TopicFragment,
 * which builds the group selection popup from it; failures go to the fragment's error display.
 */
package com.pelmetor.uda.ui.fragment.comment;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

import java.util.List;

class TopicLoadTask extends BackgroundTask<List> {
    final TopicFragment fragment;

    TopicLoadTask(TopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Exception ex) {
        fragment.showError(ex);
    }

    @Override
    public List doInBackground() throws WrappedException, BizException {
        return loadTopics();
    }

    @Override
    public void onSuccess(List topics) {
        // A null list leaves categoryPopup unset, so later title clicks show no menu.
        if (topics != null) {
            fragment.showCategoryMenu(topics);
        }
    }

    public List loadTopics() throws WrappedException, BizException {
        return fragment.getApp().getDownloader().listGroups();
    }
}
