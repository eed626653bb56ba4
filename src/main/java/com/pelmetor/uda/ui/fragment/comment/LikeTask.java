/*
 * Likes one comment through the downloader in the background. On success it marks the local
 * comment liked, adds one to its vote count and refreshes the list so the row shows both; failures
 * go to the fragment's showError.
 */
package com.pelmetor.uda.ui.fragment.comment;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.f.comment.Comment;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

class LikeTask extends BackgroundTask<Void> {
    Comment reply;
    final CommentFragment fragment;

    public LikeTask(CommentFragment fragment, Comment reply) {
        this.fragment = fragment;
        this.reply = reply;
    }

    @Override
    public void onError(Exception e) {
        fragment.showError(e);
    }

    @Override
    public void onSuccess(Void obj) {
        reply.setLiked(true);
        reply.setVoteCount(reply.getVoteCount() + 1);
        // Rebinding the rows disables this comment's like count.
        fragment.adapter.notifyDataSetChanged();
    }

    public Void performLike() throws WrappedException, BizException {
        fragment.getApp().getDownloader().likeComment(reply.getId());
        return null;
    }

    @Override
    public Void doInBackground() throws WrappedException, BizException {
        return performLike();
    }
}
