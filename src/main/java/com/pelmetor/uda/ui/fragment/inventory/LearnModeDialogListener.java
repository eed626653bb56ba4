/*
 * Click handler for the OK button of the learn mode dialog: it tracks the learn stat, opens the
 * fragment's pager over all cards in mode 1, then dismisses the dialog and ignores any exception
 * from dismiss.
 */
package com.pelmetor.uda.ui.fragment.inventory;

import android.app.Dialog;
import android.view.View;

class LearnModeDialogListener implements View.OnClickListener {
    private Dialog dialog;
    private InventoryProFragment fragment;
    LearnModeDialogListener(InventoryProFragment fragment,Dialog dlg) {
        this.fragment = fragment;
        this.dialog = dlg;
    }
    @Override
    public void onClick(View view) {
        fragment.getApp().getStatsManager().trackMemoryListDetail(fragment.getActivity(), 0);
        fragment.openPager(0, fragment.inventoryCard.getCardIds(), 1);
        try {
            dialog.dismiss();
        }catch(Exception e){}

    }
}
