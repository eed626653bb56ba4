/*
 * Fetches the collection kinds for the fragment's subjectId from the api service and passes the
 * list to showKinds, or the error to showError.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

import java.util.List;

/**
 * Loads the collected question kinds of the fragment's subject.
 */
class CollectionKindLoadTask extends BackgroundTask {
    final CollectQuestionKindFragment fragment;

    CollectionKindLoadTask(CollectQuestionKindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doInBackground() throws WrappedException, BizException {
        return fragment.getApp().getApiService().listCollectionKinds(fragment.subjectId);
    }

    @Override
    public void onSuccess(Object result) {
        // Only a fragment that still has its view gets the list, since showKinds sets an adapter
        // on that view's list.
        if (fragment.getView() != null) {
            fragment.showKinds((List) result);
        }
    }

    @Override
    public void onError(Exception e) {
        fragment.showError(e);
    }
}
