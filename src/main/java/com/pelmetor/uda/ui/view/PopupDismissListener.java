/*
 * Click listener that dismisses its SchoolSelectPopup; that popup attaches it to its mask layer
 * view.
 */
package com.pelmetor.uda.ui.view;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {


    final SchoolSelectPopup popup;

    PopupDismissListener(SchoolSelectPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
