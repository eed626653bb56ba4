/*
 * Loads one Topic by replyId through the app's downloader and installs it on the owning
 * CommentFragment. The header is rebound and the list gets a fresh CommentListAdapter. Errors go
 * to owner.showError.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.view.View;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.f.comment.Topic;

class LoadReplyTask extends BackgroundTask {

    final CommentFragment owner;
    private int replyId;

    public LoadReplyTask(CommentFragment owner, int replyId) {
        this.owner = owner;
        this.replyId = replyId;
    }

    /**
     * The topic is assigned before bindTopic so the header binds the new data. The loading view is
     * hidden and a new adapter built only after that.
     */
    public void onReplyLoaded(Topic data) {
        owner.topic = data;
        owner.bindTopic(owner.topicHeader);
        owner.loadingView.setVisibility(View.GONE);
        owner.adapter = new CommentListAdapter(owner, 20);
        owner.listView.setAdapter(owner.adapter);
    }

    @Override
    public void onError(Exception error) {
        owner.showError(error);
    }

    @Override
    public void onSuccess(Object data) {
        onReplyLoaded((Topic) data);
    }

    @Override
    public Object doInBackground() throws WrappedException, BizException {
        return loadReply();
    }

    public Topic loadReply() throws WrappedException, BizException {
        return owner.getApp().getDownloader().getTopic(replyId);
    }
}
