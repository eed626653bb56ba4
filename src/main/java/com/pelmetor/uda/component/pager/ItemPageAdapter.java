/*
 * Counted adapter whose pages are ItemPages sharing one ExerciseItem listener; clear drops that
 * listener along with the base adapter state.
 */
package com.pelmetor.uda.component.pager;

import android.view.LayoutInflater;

import com.pelmetor.uda.report.ExerciseItem;

public class ItemPageAdapter extends CountedPageAdapter {
    private ExerciseItem listener;

    public ItemPageAdapter(LayoutInflater inflater, ExerciseItem listener, PageNode parent, int current, boolean enableReport, boolean cyclic) {
        super(inflater, parent, current, enableReport, cyclic);
        this.listener = listener;
    }

    protected PageNode createNode(int index) {
        // Each position gets a new ItemPage; the base adapter then sets its index and parent.
        return new ItemPage(this.listener);
    }

    public void clear() {
        this.listener = null;
        super.clear();
    }
}
