/*
 * Declares a single no-argument callback method, onRefresh.
 */
package com.pelmetor.uda.ui.view;

public interface OnRefreshListener {
    void onRefresh();
}
