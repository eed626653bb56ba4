/*
 * Base for running an item action asynchronously and returning a Future for it.
 */
package com.pelmetor.uda.component.share;

import android.content.Context;
import android.view.View;

import com.pelmetor.uda.course.Selectable;

import java.util.concurrent.Future;

public abstract class ShareExecutor {
    public abstract Future execute(Context context, int zoneId, Selectable item, View view, ShareCallback callback);
    /**
     * Convenience overload that runs without a callback; a subclass may override it to supply its
     * own callback.
     */
    public Future execute(Context context, int objectType, Selectable item, View view) {
        return execute(context, objectType, item, view, null);
    }
}
