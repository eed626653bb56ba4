/*
 * Sends one Feedback through the api service and then calls onSubmitted, provided the fragment
 * still has an activity; a failure goes to showError.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.notice.Feedback;

/**
 * Posts one feedback message.
 */
class SubmitFeedbackTask extends BackgroundTask {
    final FeedbackFragment fragment;
    final Feedback feedback;

    SubmitFeedbackTask(FeedbackFragment fragment, Feedback feedback) {
        this.fragment = fragment;
        this.feedback = feedback;
    }

    @Override
    public Object doInBackground() throws WrappedException, BizException {
        fragment.getApp().getApiService().submitFeedback(feedback);
        // Nothing comes back, and onSuccess ignores its argument.
        return null;
    }

    @Override
    public void onSuccess(Object result) {
        if (fragment.getActivity() != null) {
            fragment.onSubmitted();
        }
    }

    @Override
    public void onError(Exception e) {
        fragment.showError(e);
    }
}
