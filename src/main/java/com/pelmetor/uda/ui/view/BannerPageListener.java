/*
 * Keeps the indicator dots in step with the pager. When a page is selected, the dot for that index
 * is marked selected and every other dot is cleared.
 */
package com.pelmetor.uda.ui.view;

import android.support.v4.view.ViewPager;
import android.view.View;

class BannerPageListener implements ViewPager.OnPageChangeListener {
    final BannerView host;

    BannerPageListener(BannerView host) {
        this.host = host;
    }

    /**
     * showBanners stores dots under keys 0 to n-1, so get(i) finds page i's dot. With a single
     * banner the array stays empty and nothing changes.
     */
    private void updateDots(int position){
        for(int i = 0; i< host.dotViews.size(); i++){
            View dot = (View)host.dotViews.get(i);
            if(position == i){
                dot.setSelected(true);
            }else{
                dot.setSelected(false);
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {}

    @Override
    public void onPageSelected(int i) {
        updateDots(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {}
}
