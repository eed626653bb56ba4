/*
 * Handles the OK button of InventoryPagerActivity's all-done dialog: it closes the activity's
 * shared finishDialog and then finishes the activity.
 */
package com.pelmetor.uda.ui.activity.inventory;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final InventoryPagerActivity activity;

    FinishClickListener(InventoryPagerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.finishDialog.dismiss();
        } catch (Exception e){
        }

        activity.finish();
    }
}
