/*
 * Feeds the right list of SearchFilterView by reading the owner's rightItems, leftItems,
 * rightSelected and context fields on every call, so the owner only has to swap rightItems and
 * notify.
 */
package com.pelmetor.uda.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.search.ResourceCode;

class RightFilterAdapter extends BaseAdapter {
	final SearchFilterView owner;

	RightFilterAdapter(SearchFilterView filterView) {
		this.owner = filterView;
	}

	@Override
	public int getCount() {
		// This is the same count as the left adapter, so stale or longer left items add blank rows
		// here; with 2 right and 5 left items, rows 2 to 4 are empty.
		return Math.max(owner.leftItems != null ? owner.leftItems.size() : 0,
				owner.rightItems != null ? owner.rightItems.size() : 0);

	}

	@Override
	public Object getItem(int position) {
		// Lookup is by key, which equals the row only while keys run 0..n-1; a padding row, or a
		// null rightItems, gives null and a blank row.
		return owner.rightItems == null ? null : (ResourceCode) owner.rightItems
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		Object obj = getItem(position);
		return obj == null ? 0 : ((ResourceCode) obj).getGrade();
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		if (contentView == null) {
			LayoutInflater inflater = (LayoutInflater) owner.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(
					R.layout.composition_search_filter_right_item, parent,
					false);
		}
		TextView nameView = (TextView) contentView
				.findViewById(R.id.filter_name);
		ResourceCode item = (ResourceCode) getItem(position);
		if (item != null) {
			nameView.setText(item.getName());
			// A row is highlighted when its grade equals the owner's rightSelected.
			if (owner.rightSelected == item.getGrade()) {
				nameView.setTextColor(owner.context.getResources().getColor(
						R.color.clickable_text_color));
			} else {
				nameView.setTextColor(owner.context.getResources().getColor(
						R.color.main_text_color));
			}
		} else {
			nameView.setText(null);
		}
		return contentView;
	}
}
