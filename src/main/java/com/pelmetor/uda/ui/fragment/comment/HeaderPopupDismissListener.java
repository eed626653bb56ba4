/*
 * When the subject popup closes, it clears the selected state of the fragment's title view,
 * reaching the fragment through the task that built the popup.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.widget.PopupWindow;

class HeaderPopupDismissListener implements PopupWindow.OnDismissListener {

    final LoadTopicsTask task;

    HeaderPopupDismissListener(LoadTopicsTask task) {
        this.task = task;
    }

    @Override
    public void onDismiss() {
        task.fragment.titleView.setSelected(false);
    }

}
