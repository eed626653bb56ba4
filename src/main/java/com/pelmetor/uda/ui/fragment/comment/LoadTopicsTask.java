/*
 * Background task that fetches the group list through the app's downloader, then stores it on the
 * fragment and builds the subject popup from it. doInBackground delegates to loadTopics. onSuccess
 * casts the result to a List and hands it to onTopicsLoaded, and errors go to the fragment's
 * showError.
 */
package com.pelmetor.uda.ui.fragment.comment;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.ui.view.subject.SubjectSelectPopup;

import java.util.List;

class LoadTopicsTask extends BackgroundTask {

    final AskQuestionFragment fragment;

    LoadTopicsTask(AskQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Exception e) {
        fragment.showError(e);
    }

    @Override
    public void onSuccess(Object result) {
        onTopicsLoaded((List) result);
    }

    public void onTopicsLoaded(List result) {
        fragment.groupList = result;
        // A null list leaves headerPopup as it was, so no popup is built.
        if (fragment.groupList != null) {
            fragment.headerPopup = new SubjectSelectPopup(fragment.getActivity());
            fragment.headerPopup.setSubjects(fragment.groupList);
            fragment.headerPopup.initView();
            fragment.headerPopup.setListener(fragment);
            // This listener clears the title view's selected state when the popup closes.
            fragment.headerPopup.setOnDismissListener(new HeaderPopupDismissListener(this));
            // The popup selects the fragment's current groupId only after its subjects are set and
            // its view is initialized.
            fragment.headerPopup.selectById(fragment.groupId);
        }
    }

    @Override
    public Object doInBackground() throws WrappedException, BizException {
        return loadTopics();
    }

    public List loadTopics() throws WrappedException, BizException {
        List result = fragment.getApp().getDownloader().listGroups();
        return result;
    }

}
