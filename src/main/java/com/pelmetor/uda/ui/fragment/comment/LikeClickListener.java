/*
 * Passes a tap on a row's like count to the fragment's likeComment, with the comment captured when
 * the row was bound.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.view.View;

import com.pelmetor.uda.f.comment.Comment;

class LikeClickListener implements View.OnClickListener {
    final CommentViewHolder holder;
    final Comment reply;

    LikeClickListener(CommentViewHolder holder, Comment reply) {
        this.holder = holder;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        holder.fragment.likeComment(reply);
    }
}
