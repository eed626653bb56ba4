/*
 * Declares a single callback that receives the clicked view.
 */
package com.pelmetor.uda.ui.view;

import android.view.View;

public interface OnViewClickListener {
    void onViewClick(View view);
}
