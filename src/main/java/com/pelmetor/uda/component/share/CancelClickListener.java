/*
 * Dismisses its dialog when clicked, ignores any exception dismiss throws, and does nothing else.
 */
package com.pelmetor.uda.component.share;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener{
    final Dialog dialog;

    CancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            dialog.dismiss();
        } catch (Exception err) {
        }
    }
}
