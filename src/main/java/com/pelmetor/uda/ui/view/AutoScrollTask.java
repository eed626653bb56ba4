/*
 * Advances the pager one page and reposts itself after the pager's interval while its started and
 * running flags both hold.
 */
package com.pelmetor.uda.ui.view;

class AutoScrollTask implements Runnable {

    final HackyViewPager pager;

    AutoScrollTask(HackyViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        if (pager.started && pager.running) {
            pager.scrollToNext();
            pager.postDelayed(this, pager.interval);
        }
    }
}
