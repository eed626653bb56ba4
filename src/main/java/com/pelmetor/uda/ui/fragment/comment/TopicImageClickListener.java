/*
 * Opens the topic's first photo in the image viewer on tap; the list is the topic's photos, which
 * bindTopic passes only when there is at least one.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.view.View;

import com.pelmetor.uda.f.comment.CommentPhoto;

import java.util.List;

class TopicImageClickListener implements View.OnClickListener {
    final CommentFragment fragment;
    final List images;

    TopicImageClickListener(CommentFragment fragment, List images) {
        this.fragment = fragment;
        this.images = images;
    }

    @Override
    public void onClick(View v) {
        fragment.openImage(((CommentPhoto)images.get(0)).getDisplayUrl());
    }
}
