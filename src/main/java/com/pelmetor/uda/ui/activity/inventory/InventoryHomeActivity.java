/*
 * Hosts the inventory home screen: on a fresh start it adds an argument-free InventoryHomeFragment
 * to the content area, and after a restore it adds nothing itself.
 */
package com.pelmetor.uda.ui.activity.inventory;

import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.inventory.InventoryHomeFragment;

public class InventoryHomeActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                InventoryHomeFragment.newInstance(),
                "InventoryHomeFragment").commit();
    }
}
