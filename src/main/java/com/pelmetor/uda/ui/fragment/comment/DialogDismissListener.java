/*
 * Click handler that only dismisses the given dialog, swallowing any exception; the stored host
 * fragment is not used when clicked.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final AskQuestionFragment host;
    final Dialog dialog;

    DialogDismissListener(AskQuestionFragment fragment, Dialog dialog) {
        this.host = fragment;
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
