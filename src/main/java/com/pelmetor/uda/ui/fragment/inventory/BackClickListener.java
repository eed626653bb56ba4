/*
 * Closes the host activity of the home fragment it was built with when the bound view is clicked.
 */
package com.pelmetor.uda.ui.fragment.inventory;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final InventoryHomeFragment fragment;

    BackClickListener(InventoryHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
