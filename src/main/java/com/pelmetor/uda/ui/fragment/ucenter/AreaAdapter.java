/*
 * Supplies a ListView with Area rows for AreaSelectFragment. setAreas swaps in a new list and
 * notifies observers, getCount and getItem tolerate a list that was never set, and getView reuses
 * or inflates a row and fills it with the area name. Row ids come from Area.getId, and
 * hasStableIds reports true.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.notice.Area;

import java.util.List;

class AreaAdapter extends BaseAdapter {
	/**
	 * Null until setAreas is first called; getCount treats null as an empty list.
	 */
	private List areas;

	AreaAdapter(AreaSelectFragment fragment) {
		this.fragment = fragment;
	}

	public Area getArea(int position) {
		return (Area) getItem(position);
	}

	public void setAreas(final List data) {
		this.areas = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return areas == null ? 0 : areas.size();
	}

	@Override
	public Object getItem(final int position) {
		// A position at or past the end returns null instead of throwing. For example, with 3
		// areas, position 3 yields null. Negative positions are not checked here.
		return getCount() <= position ? null : areas.get(position);
	}

	@Override
	public long getItemId(final int position) {
		Area itemObject = getArea(position);
		// A missing item maps to id 0.
		return itemObject == null ? 0 : itemObject.getId();
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when no recycled row is offered, and needs the fragment to be attached
			// to an activity at that moment.
			convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.ucenter_area_item, parent, false);
		}

		((TextView) convertView.findViewById(R.id.area)).setText(getArea(position).getName());

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	final AreaSelectFragment fragment;
}
