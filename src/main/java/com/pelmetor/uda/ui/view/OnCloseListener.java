/*
 * Callback receiving the closed view; BannerView passes its root.
 */
package com.pelmetor.uda.ui.view;

import android.view.View;

public interface OnCloseListener {
    void onClose(View view);
}
