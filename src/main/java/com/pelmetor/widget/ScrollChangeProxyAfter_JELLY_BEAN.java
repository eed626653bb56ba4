/*
 * Forwards scroll events from a view's tree observer to the caller's callback, which fires for any
 * scroll reported within that view's whole tree.
 */
package com.pelmetor.widget;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.ScrollView;

public class ScrollChangeProxyAfter_JELLY_BEAN extends ScrollChangeProxy {

    @Override
    public void setOnScrollChangeListener(View view, final OnScrollChangedListener onScrollChangedListener) {
        // Views that are neither a ListView nor a ScrollView (or a subclass of either) are
        // ignored, and no listener is added for them.
        if (view instanceof ListView || view instanceof ScrollView) {
            view.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    onScrollChangedListener.onScrollChanged();
                }
            });
        }
    }
}
