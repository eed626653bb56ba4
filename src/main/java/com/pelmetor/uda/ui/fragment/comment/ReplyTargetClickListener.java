/*
 * When a row's reply button is tapped, makes the comment captured at bind time the reply target
 * through the fragment's setReplyTarget.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.view.View;

import com.pelmetor.uda.f.comment.Comment;

class ReplyTargetClickListener implements View.OnClickListener {
    final CommentViewHolder holder;
    final Comment reply;

    ReplyTargetClickListener(CommentViewHolder holder, Comment reply) {
        this.holder = holder;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        holder.fragment.setReplyTarget(reply);
    }
}
