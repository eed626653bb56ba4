/*
 * Shows a list of inventory cards: the "kind" and "abstract_id" extras, each 0 when absent, go to
 * an InventoryListFragment that is added to the content area only on a fresh start.
 */
package com.pelmetor.uda.ui.activity.inventory;

import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.inventory.InventoryListFragment;

public class InventoryCardListActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int kind = getIntent().getIntExtra("kind", 0);
        int abstractId = getIntent().getIntExtra("abstract_id", 0);
        // The fragment takes the abstract id first and the kind second, the reverse of the order
        // they are read.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, InventoryListFragment.newInstance(abstractId,kind),
                "InventoryListFragment").commit();
    }
}
