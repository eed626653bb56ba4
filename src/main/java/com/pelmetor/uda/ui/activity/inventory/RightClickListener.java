/*
 * Guide popup touch handler: it clicks the right button inside a given page view and then closes
 * the popup. InventoryPagerActivity sets it after the second guide step.
 */
package com.pelmetor.uda.ui.activity.inventory;

import android.view.View;
import android.widget.PopupWindow;

import com.mf070230.be798.R;

class RightClickListener implements View.OnClickListener {
    final InventoryPagerActivity activity;
    final View view;
    final PopupWindow window;

    RightClickListener(InventoryPagerActivity activity, View view,
            PopupWindow window){
        this.activity = activity;
        this.view = view;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        View next = view.findViewById(R.id.right);
        next.performClick();
        window.dismiss();
    }
}
