/*
 * Handles the confirm button of InventoryPagerActivity's leave dialog: it closes the dialog and
 * then finishes the activity.
 */
package com.pelmetor.uda.ui.activity.inventory;

import android.app.Dialog;
import android.view.View;

class AlertPositiveListener implements View.OnClickListener {
    final InventoryPagerActivity activity;
    final Dialog dialog;

    AlertPositiveListener(InventoryPagerActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            // An exception from dismissing is swallowed, so finish below still runs.
            dialog.dismiss();
        } catch (Exception e){
        }

        activity.finish();
    }
}
