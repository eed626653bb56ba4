/*
 * Pager adapter whose page count is current + 1, capped by a limit that can shrink when a page
 * reports no data.
 */
package com.pelmetor.uda.component.pager;

import android.view.LayoutInflater;

public abstract class CountedPageAdapter extends PageNodeAdapter {
    private boolean cyclic;
    private int current;
    /**
     * Starts at current when enableReport is set, else Integer.MAX_VALUE; e.g. current 4 gives a
     * count of 4 with reporting and 5 without.
     */
    private int limit;

    public CountedPageAdapter(LayoutInflater inflater, PageNode parent, int current, boolean enableReport, boolean cyclic) {
        super(parent, inflater);
        this.current = current;
        if (enableReport) {
            this.limit = current;
        } else {
            this.limit = Integer.MAX_VALUE;
        }

        this.cyclic = cyclic;
    }

    public int getCount() {
        return Math.min(this.current + 1, this.limit);
    }

    public void setCurrent(int current, boolean hasData) {
        if (!hasData) {
            // No data caps the count here: cyclic allows one extra page, so current 3 gives limit
            // 4, otherwise 3.
            int limit = this.cyclic ? current + 1 : current;
            this.limit = limit;
            this.notifyDataSetChanged();
        }
        if (current != this.current) {
            this.current = current;
            this.notifyDataSetChanged();
        }
    }
}
