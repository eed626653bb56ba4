/*
 * Clears the title's selected state when the subject popup closes; ScheduleFragment.onClick sets
 * it before showing the popup.
 */
package com.pelmetor.uda.ui.fragment.section;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final ScheduleFragment fragment;

    PopupDismissListener(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.titleView.setSelected(false);
    }
}
