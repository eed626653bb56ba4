/*
 * Forwards a quick-menu tap to the fragment, using the item's icon drawable id as the key that
 * openQuickMenuTarget switches on.
 */
package com.pelmetor.uda.ui.fragment.section;

import android.view.View;

class QuickMenuClickListener implements View.OnClickListener {
    final ScheduleFragment fragment;
    final int menuResId;

    QuickMenuClickListener(ScheduleFragment fragment, int menuResId) {
        this.fragment = fragment;
        this.menuResId = menuResId;
    }

    @Override
    public void onClick(View v) {
        fragment.openQuickMenuTarget(menuResId);
    }
}
