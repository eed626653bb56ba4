/*
 * Starts the fragment's first class-list load after its first layout pass and shows the spinner
 * while it runs.
 */
package com.pelmetor.uda.ui.fragment.classes;

import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ClassListFragment outer;

    GlobalLayoutListener(ClassListFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes this run only once instead of on every layout pass.
        outer.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        outer.refresher.setRefreshing(true);
        outer.onRefresh();
    }
}
