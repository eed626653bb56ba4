/*
 * Clears the code field each time the reused exchange dialog is dismissed, so the next show starts
 * empty.
 */
package com.pelmetor.uda.ui.fragment.classes;

import android.content.DialogInterface;

class InputDismissListener implements DialogInterface.OnDismissListener {

    final ClassListFragment outer;

    InputDismissListener(ClassListFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        outer.codeInput.setText("");
    }
}
