/*
 * Topic list that pages through the topics the user has commented on, rather than the user's own
 * topics. Rows, binding and error handling come from TopicListAdapter.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

import java.util.List;

public class QuestionListAdapter extends TopicListAdapter {
    /**
     * Same object as the parent's activity field, used here to read userId.
     */
    final ProfileAndQAActivity activity2;

    public QuestionListAdapter(ProfileAndQAActivity activity, int capacity) {
        super(activity, capacity);
        activity2 = activity;
    }

    @Override
    protected List loadPage(int offset, int canLoad) throws WrappedException,
            BizException {
        return activity2.getApp().getDownloader()
                .listUserCommentedTopics(activity2.userId, offset, canLoad);
    }
}
