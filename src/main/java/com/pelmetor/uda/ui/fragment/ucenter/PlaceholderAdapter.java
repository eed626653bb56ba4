package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Rowless adapter that stands in for the kind list until it loads, or after a load fails; the
 * list then shows its empty view.
 */
class PlaceholderAdapter extends BaseAdapter {

    final QuestionWrongIndexFragment owner;

    PlaceholderAdapter(QuestionWrongIndexFragment owner) {
        this.owner = owner;
    }

    /**
     * Tells the list that there is nothing to show, so it switches to its empty view.
     */
    public void showEmpty() {
        // The count stays 0, so the list only re-checks and shows its empty view.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Always 0, so the list never asks this adapter for an item or a row view.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Never reached while the count is 0.
        return convertView;
    }
}
