/*
 * Callbacks for toggling an item on a view: onStart runs before the request, then onSuccess or
 * onFailure runs.
 */
package com.pelmetor.uda.component.share;

import android.view.View;

import com.pelmetor.uda.course.Selectable;

public interface ShareCallback {
    public void onStart(Selectable item, View view);
    public void onFailure(Selectable item, View view, Exception err);
    public void onSuccess(Selectable item, View view);
}
