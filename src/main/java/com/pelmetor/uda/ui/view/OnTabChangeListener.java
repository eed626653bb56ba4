/*
 * TabHost reports indicator clicks and tab switches with previous and target tags.
 */
package com.pelmetor.uda.ui.view;

import android.view.View;

public interface OnTabChangeListener {
    void onTabClicked(View view);
    void onTabChanged(String previous, String target);
}
