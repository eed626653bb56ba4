/*
 * Opens a comment row's photo in the image viewer by passing its display URL to the fragment's
 * openImage.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.view.View;

import com.pelmetor.uda.f.comment.CommentPhoto;

class NestedImageClickListener implements View.OnClickListener {
    final CommentViewHolder holder;
    final CommentPhoto picture;

    NestedImageClickListener(CommentViewHolder holder, CommentPhoto picture) {
        this.holder = holder;
        this.picture = picture;
    }

    @Override
    public void onClick(View v) {
        holder.fragment.openImage(picture.getDisplayUrl());
    }
}
