/*
 * Feeds the left list of SearchFilterView by reading the owner's leftItems, rightItems,
 * leftSelected and context fields on every call, so the owner only has to swap leftItems and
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

class LeftFilterAdapter extends BaseAdapter {
	final SearchFilterView owner;

	LeftFilterAdapter(SearchFilterView filterView) {
		this.owner = filterView;
	}

	@Override
	public int getCount() {
		// Both adapters return the larger of the two map sizes so that both lists have the same
		// row count; with 2 left and 6 right items, rows 2 to 5 here are blank.
		return Math.max(owner.leftItems != null ? owner.leftItems.size() : 0,
				owner.rightItems != null ? owner.rightItems.size() : 0);

	}

	@Override
	public Object getItem(int position) {
		// SparseArrayCompat.get looks up by key, not index, so this relies on keys 0..n-1; a
		// padding row has no key and gets null.
		return owner.leftItems == null ? null : (ResourceCode) owner.leftItems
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
					R.layout.composition_search_filter_left_item, parent,
					false);
		}
		TextView nameView = (TextView) contentView
				.findViewById(R.id.filter_name);
		ResourceCode item = (ResourceCode) getItem(position);
		if (item != null) {
			nameView.setText(item.getName());
			// A row is highlighted when its grade equals the owner's leftSelected, so more than
			// one row lights up if grades repeat.
			if (owner.leftSelected == item.getGrade()) {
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
