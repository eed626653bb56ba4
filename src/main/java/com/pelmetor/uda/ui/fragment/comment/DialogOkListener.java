/*
 * Click handler that dismisses the given dialog, swallowing any exception, and then asks the host
 * fragment to capture an image.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.app.Dialog;
import android.view.View;

class DialogOkListener implements View.OnClickListener {

    final AskQuestionFragment host;
    final Dialog dialog;

    DialogOkListener(AskQuestionFragment fragment, Dialog dialog) {
        this.host = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
        // This runs whether or not dismiss threw.
        host.captureImage();
    }

}
