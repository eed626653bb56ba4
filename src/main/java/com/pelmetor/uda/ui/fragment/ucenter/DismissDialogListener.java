/*
 * Click handler that dismisses the fragment's nickname dialog, which it reads from
 * fragment.nickDialog at click time.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final ProfileEditFragment fragment;

    DismissDialogListener(ProfileEditFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        try {
            // Any exception is swallowed, including one caused by a null dialog, so the click
            // never fails.
            this.fragment.nickDialog.dismiss();
        }
        catch(Exception ignored) {
        }
    }
}
