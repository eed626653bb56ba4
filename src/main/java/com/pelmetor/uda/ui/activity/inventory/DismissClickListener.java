/*
 * Closes a guide popup window on click; InventoryPagerActivity puts it on the touch view once the
 * first guide step is dismissed.
 */
package com.pelmetor.uda.ui.activity.inventory;

import android.view.View;
import android.widget.PopupWindow;

class DismissClickListener implements View.OnClickListener {
    final InventoryPagerActivity activity;
    final PopupWindow window;

    DismissClickListener(InventoryPagerActivity activity, PopupWindow window){
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        window.dismiss();
    }
}
