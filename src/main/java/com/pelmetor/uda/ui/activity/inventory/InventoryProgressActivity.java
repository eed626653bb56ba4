/*
 * Shows inventory progress for one set: the "abstract_id" extra, 0 when absent, goes to an
 * InventoryProFragment that is added to the content area on a fresh start only.
 */
package com.pelmetor.uda.ui.activity.inventory;

import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.inventory.InventoryProFragment;

public class InventoryProgressActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int abstractId = getIntent().getIntExtra("abstract_id" , 0);

        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                InventoryProFragment.newInstance(abstractId),

                "InventoryProFragment").commit();
    }
}
