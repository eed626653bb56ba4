/*
 * Handles the cancel button of the leave dialog that InventoryPagerActivity opens on back; it only
 * closes the dialog, and the activity stays open.
 */
package com.pelmetor.uda.ui.activity.inventory;

import android.app.Dialog;
import android.view.View;

class AlertNegativeListener implements View.OnClickListener {
    final InventoryPagerActivity activity;
    final Dialog dialog;

    AlertNegativeListener(InventoryPagerActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            dialog.dismiss();
        } catch (Exception e){
        }
    }
}
