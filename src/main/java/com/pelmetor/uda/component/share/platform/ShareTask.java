/*
 * Background request that adds or removes an item from the collection through the API service and
 * reports to an optional ShareCallback. The collected flag is read in the constructor, before
 * onPreExecute lets the callback flip it. The result or error reaches onSuccess or onError, each
 * of which forwards to the callback.
 */
package com.pelmetor.uda.component.share.platform;

import android.view.View;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.component.share.ShareCallback;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.course.Selectable;

/**
 * Adds or removes a favorite depending on whether the item was collected at construction time.
 */
class ShareTask extends BackgroundTask {
    final ShareDispatcher dispatcher;
    private ShareCallback callback;
    private Selectable item;
    private View view;

    private int targetId;
    private int targetKind;
    private int targetType;
    private boolean favorite;

    public ShareTask(ShareDispatcher dispatcher, int categoryId, Selectable item, View view, ShareCallback callback) {
        this.dispatcher = dispatcher;
        // The categoryId parameter is stored as targetId and becomes the first argument of the API
        // call.
        this.targetId = categoryId;
        this.item = item;
        // Captured here because a callback's onStart can change isCollected before the request
        // runs, and ShareDispatcher.onStart does exactly that.
        this.favorite = item.isCollected();
        // The item's target kind and target id go into targetKind and targetType.
        this.targetKind = item.getTargetKind();
        this.targetType = item.getTargetId();
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        // With a null callback, every notification is skipped.
        if (this.callback != null) {
            this.callback.onStart(this.item, this.view);
        }
    }

    @Override
    public void onSuccess(Object result) {
        // runRequest always returns null, so this cast is only there to satisfy the type.
        notifySuccess((Void) result);
    }

    public void notifySuccess(Void result) {
        if (this.callback != null) {
            this.callback.onSuccess(this.item, this.view);
        }
    }

    @Override
    public void onError(Exception err) {
        if (this.callback != null) {
            this.callback.onFailure(this.item, this.view, err);
        }
    }

    @Override
    public Object doInBackground() throws WrappedException, BizException {
        return runRequest();
    }

    public Void runRequest() throws WrappedException, BizException {
        // An item that was already collected is removed, and any other item is added.
        if (this.favorite) {
            UdaApplication.getInstance().getApiService()
                    .deleteCollection(this.targetId, this.targetKind, this.targetType);
        } else {
            UdaApplication.getInstance().getApiService()
                    .addCollection(this.targetId, this.targetKind, this.targetType);
        }
        return null;
    }
}
