/*
 * Picks one implementation for hooking a scroll-change callback onto a view, chosen by the
 * device's SDK level on the first get() call and then cached so later calls return that same
 * object.
 */
package com.pelmetor.widget;

import android.os.Build;
import android.view.View;

public abstract class ScrollChangeProxy {

    private static ScrollChangeProxy sInstance = null;

    public interface OnScrollChangedListener {
        void onScrollChanged();
    }

    public abstract void setOnScrollChangeListener(View view, OnScrollChangedListener onScrollChangedListener);

    public static ScrollChangeProxy get() {
        if (sInstance != null) {
            return sInstance;
        }

        // SDK levels 17 and higher get the tree-observer version; 16 and lower get the other one.
        if (Build.VERSION.SDK_INT > 16) {
            sInstance = new ScrollChangeProxyAfter_JELLY_BEAN();
        } else {
            sInstance = new ScrollChangeProxyBefore_JELLY_BEAN();
        }

        return sInstance;
    }
}
