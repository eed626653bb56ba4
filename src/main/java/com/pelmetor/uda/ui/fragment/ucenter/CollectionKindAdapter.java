/*
 * Backs CollectQuestionKindFragment's list with one row per CollectionKind, inflated through the
 * owner's activity and showing the kind's name and count.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.notice.CollectionKind;

import java.util.List;

/**
 * One row per collected question kind: its name and how many are collected.
 */
class CollectionKindAdapter extends BaseAdapter {
    final CollectQuestionKindFragment owner;
    final List kinds;

    CollectionKindAdapter(CollectQuestionKindFragment owner, List kinds) {
        this.owner = owner;
        this.kinds = kinds;
    }

    @Override
    public int getCount() {
        // A null list counts as no rows, so the list falls back to its empty view.
        return kinds == null ? 0 : kinds.size();
    }

    @Override
    public Object getItem(int position) {
        return kinds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The kind number serves as the row id, so the id passed to onItemClick is the kind.
        return ((CollectionKind) getItem(position)).getKind();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = owner.getActivity().getLayoutInflater().inflate(R.layout.ucenter_question_category_item, parent, false);
        }
        CollectionKind kind = (CollectionKind) getItem(position);
        ((TextView) convertView.findViewById(R.id.item)).setText(kind.getName() + "（" + kind.getCount() + "）");
        return convertView;
    }
}
