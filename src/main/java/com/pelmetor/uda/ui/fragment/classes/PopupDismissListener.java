/*
 * Clears the selected state that showPopup put on the title when the group popup closes.
 */
package com.pelmetor.uda.ui.fragment.classes;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final ClassListFragment outer;

    PopupDismissListener(ClassListFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onDismiss() {
        outer.titleView.setSelected(false);
    }
}
