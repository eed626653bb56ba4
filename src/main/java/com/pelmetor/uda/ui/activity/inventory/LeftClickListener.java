/*
 * Guide popup touch handler: it clicks the left button inside a given page view and then closes
 * the popup. InventoryPagerActivity sets it when the guide popup first appears.
 */
package com.pelmetor.uda.ui.activity.inventory;

import android.view.View;
import android.widget.PopupWindow;

import com.mf070230.be798.R;

class LeftClickListener implements View.OnClickListener {
    final InventoryPagerActivity activity;
    final View view;
    final PopupWindow window;

    LeftClickListener(InventoryPagerActivity activity, View view,
            PopupWindow window){
        this.activity = activity;
        this.view = view;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        View back = view.findViewById(R.id.left);
        back.performClick();
        window.dismiss();
    }
}
