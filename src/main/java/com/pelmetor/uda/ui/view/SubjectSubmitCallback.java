/*
 * Save callback for SubjectFilterPopup: on success it passes the subject captured at submit time
 * to the popup's listener, if one is set.
 */
package com.pelmetor.uda.ui.view;

import com.pelmetor.uda.api.NoopListener;
import com.pelmetor.uda.course.Subject;
import com.pelmetor.uda.notice.UserProfile;

class SubjectSubmitCallback extends NoopListener {

    final SubjectFilterPopup popup;

    final Subject subject;

    SubjectSubmitCallback(SubjectFilterPopup popup, Subject subject) {
        this.popup = popup;
        this.subject = subject;
    }

    public void onResponse(UserProfile response) {
        if (popup.listener != null) {
            popup.listener.onSubjectPicked(subject);
        }
    }

    /**
     * 成功回调方法
     *
     * @param response
     */
    @Override
    public void onSuccess(Object response) {
        // The response is cast to UserProfile but never read; only the captured subject is
        // reported.
        onResponse((UserProfile) response);
    }
}
