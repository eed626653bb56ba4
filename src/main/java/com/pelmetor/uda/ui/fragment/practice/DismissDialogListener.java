/*
 * Click listener for the result dialog's OK button; it dismisses the given dialog and ignores any
 * exception that dismiss throws.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final ChallengeResultFragment owner;
    final Dialog dialog;

    DismissDialogListener(ChallengeResultFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            dialog.dismiss();
        } catch (Exception e) {

        }
    }
}
