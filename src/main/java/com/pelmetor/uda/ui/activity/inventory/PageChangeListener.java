/*
 * Rewrites InventoryPagerActivity's title with the selected page's place in the card set each time
 * a new page is selected; scroll callbacks are ignored.
 */
package com.pelmetor.uda.ui.activity.inventory;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final InventoryPagerActivity activity;

    PageChangeListener(InventoryPagerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Example: position 2 of 5 cards shows 3/5; with fromSource 1 and cardsCount 20 it then
        // becomes 20 - 5 + 2 + 1 = 18, so 18/20.
        activity.titleView.setText((position + 1) + "/" + activity.cards.size());

        if(activity.fromSource == 1){
            activity.titleView.setText((activity.cardsCount - activity.cards.size() + position + 1) +
                    "/" + activity.cardsCount);
        }
    }
}
