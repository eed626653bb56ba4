package com.pelmetor.uda.ui.fragment.plan;

import android.support.v4.view.ViewPager;

/**
 * OnPageChange listener.
 */
class PageSyncListener extends ViewPager.SimpleOnPageChangeListener {
    final PlanHomeFragment host;
    /**
     * MIN_VALUE marks the page as not yet known; it is set lazily from the pager's scroll
     * position.
     */
    int currentPage = Integer.MIN_VALUE;

    PageSyncListener(PlanHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The position arguments are ignored; the page position comes from the pager's scrollX
        // divided by its width.
        if ( currentPage == Integer.MIN_VALUE ) {
            currentPage = host.pager.getScrollX() / host.pager.getWidth();
        }

        int scrollX = host.pager.getScrollX();
        int delta = scrollX - currentPage * host.pager.getWidth();
        float offset = (float) scrollX / host.pager.getWidth();
        int left = (int) Math.floor(offset);
        int right = (int) Math.ceil(offset);
        // Crossing into a new page locks the viewport and moves currentPage. With width 100 and
        // currentPage 1, scrollX 230 gives delta 130 and floor 2, so currentPage becomes 2. From
        // page 2, scrollX 170 gives ceil 2, so nothing changes.
        if ( delta > 0 && left != currentPage ) {
            host.indicatorLayout.lockViewport();
            currentPage = left;
        } else if ( delta < 0 && right != currentPage ) {
            host.indicatorLayout.lockViewport();
            currentPage = right;
        }

        // The indicator moves by the negated fraction past currentPage: scrollX 230 on page 2
        // gives -0.3. An exact page edge gives 0, which locks the viewport instead.
        float viewportMove = -((float) scrollX / host.pager.getWidth() -
                currentPage);
        if ( viewportMove == 0.0F ) {
            host.indicatorLayout.lockViewport();
        } else {
            host.indicatorLayout.scrollViewportTo(viewportMove);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // A zero width returns early so that the divisions below cannot divide by zero.
        if ( host.pager.getWidth() == 0 ) {
            return;
        }

        if ( currentPage == Integer.MIN_VALUE ) {
            currentPage = host.pager.getScrollX() / host.pager.getWidth();
        }

        host.updateNavigationState(position);
    }
}
