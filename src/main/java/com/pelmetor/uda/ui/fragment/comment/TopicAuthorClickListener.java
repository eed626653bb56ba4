/*
 * Opens the topic author's profile on an avatar tap, using the user id captured when the header
 * was bound.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.view.View;

class TopicAuthorClickListener implements View.OnClickListener {
    final CommentFragment fragment;
    final int userId;

    TopicAuthorClickListener(CommentFragment fragment, int userId) {
        this.fragment = fragment;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        fragment.openProfile(userId);
    }
}
