/*
 * Click listener that dismisses its SubjectFilterPopup; that popup attaches it to its mask layer.
 */
package com.pelmetor.uda.ui.view;

import android.view.View;

class MaskDismissListener implements View.OnClickListener {

    final SubjectFilterPopup popup;

    MaskDismissListener(SubjectFilterPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
