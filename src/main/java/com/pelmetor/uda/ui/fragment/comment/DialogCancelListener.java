/*
 * Click handler for a dialog button that dismisses the dialog, ignoring any exception from
 * dismissal, and then asks the host fragment to pick an image.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {

    final AskQuestionFragment host;
    final Dialog dialog;

    DialogCancelListener(AskQuestionFragment fragment, Dialog dialog) {
        this.host = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
        // This runs even when dismiss threw, because that exception is swallowed above.
        host.pickImage();
    }

}
