/*
 * Clears the title's selected state in TopicFragment when the group popup closes, which undoes
 * what a title click set.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final TopicFragment fragment;

    PopupDismissListener(TopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.titleView.setSelected(false);
    }
}
