/*
 * Runs a ShareTask on the application task executor and acts as that task's default callback.
 * onStart flips the item's collected flag and the view's selected state before the request
 * finishes. onFailure flips both back and shows a toast, while onSuccess only shows a toast. The
 * context from the most recent execute call is the one used for those toasts.
 */
package com.pelmetor.uda.component.share.platform;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.share.ShareCallback;
import com.pelmetor.uda.component.share.ShareExecutor;
import com.pelmetor.uda.course.Selectable;

import java.util.concurrent.Future;

public class ShareDispatcher extends ShareExecutor implements ShareCallback {
    private Context context;

    @Override
    public Future execute(Context context, int objectType, Selectable item, View view) {
        // The base overload passes a null callback, but this one makes the dispatcher itself the
        // callback.
        return execute(context, objectType, item, view, this);
    }

    @Override
    public Future execute(Context context, int objectType, Selectable item, View view, ShareCallback callback) {
        // Overwritten on every call, so toasts from an earlier task use the context of the newest
        // call.
        this.context = context;
        return new ShareTask(this, objectType, item, view, callback).execute(UdaApplication.getInstance().getTaskExecutor());
    }

    @Override
    public void onStart(Selectable item, View view) {
        // The collected flag flips optimistically before the request finishes.
        boolean collected = item.isCollected();
        item.setCollected(!collected);
        view.setSelected(!collected);
    }

    @Override
    public void onFailure(Selectable item, View view, Exception err) {
        // Flipping the collected flag again undoes the change made in onStart.
        boolean collected = item.isCollected();
        item.setCollected(!collected);
        view.setSelected(!collected);
        Toast.makeText(context, "\u64cd\u4f5c\u5931\u8d25", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Selectable item, View view) {
        // Success changes nothing, because onStart already applied the new state.
        Toast.makeText(context, "\u64cd\u4f5c\u6210\u529f", Toast.LENGTH_SHORT).show();
    }
}
