/*
 * Feeds InventoryPagerActivity's pager one InventoryDetailFragment per card. It keeps the
 * activity's position-to-fragment map in step with the pages the pager creates and destroys.
 */
package com.pelmetor.uda.ui.activity.inventory;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.pelmetor.uda.f.mastery.FlashCard;
import com.pelmetor.uda.ui.fragment.inventory.InventoryDetailFragment;

class InventoryPagerAdapter extends FragmentPagerAdapter{
    final InventoryPagerActivity activity;

    public InventoryPagerAdapter(InventoryPagerActivity activity, FragmentManager manager) {
        super(manager);
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before the base adapter detaches the fragment, so the map holds
        // only live pages.
        activity.fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // Gives zero pages while the card list has not been built.
        return activity.cards == null ? 0 : activity.cards.size();
    }

    @Override
    public Fragment getItem(int i) {
        // Each page's fragment gets the set's abstract id and that card's id.
        return InventoryDetailFragment.newInstance(activity.abstractId,
                ((FlashCard) activity.cards.get(i)).getId());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base adapter may hand back a fragment the fragment manager already holds instead of
        // calling getItem, so registering here covers both cases.
        InventoryDetailFragment fragment = (InventoryDetailFragment) super.instantiateItem(container, position);
        activity.fragments.put(position, fragment);
        return fragment;
    }
}
