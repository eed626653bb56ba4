package com.pelmetor.uda.ui.fragment.ucenter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.notice.Category;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the full school list and the filtered list that is shown; getCount and getItem read only
 * the shown list.
 */
class SchoolAdapter extends BaseAdapter {
	final SchoolSelectFragment owner;

	private List allSchools, shownSchools;

	SchoolAdapter(SchoolSelectFragment owner) {
		this.owner = owner;
	}

	private Category getSchool(int position) {
		return (Category) getItem(position);
	}

	public void filterSchools(String filter) {
		if (shownSchools == null) {
			shownSchools = new LinkedList();
		}
		// Cleared before the empty-source check, so a null or empty source leaves nothing shown,
		// and no notify is sent. The schools move to other positions, so the checked holder goes.
		shownSchools.clear();
		owner.checkedHolder = null;

		if (allSchools == null || allSchools.isEmpty()) {
			return;
		}

		for (Object obj : allSchools) {
			Category s = (Category) obj;

			// Plain case-sensitive substring match; an empty filter keeps every school.
			if (TextUtils.isEmpty(filter) || s.getName().contains(filter)) {
				shownSchools.add(s);
			}
		}

		// A selected school that the filter hides is no longer chosen.
		if (!shownSchools.contains(owner.selectedSchool)) {
			owner.selectedSchool = null;
		}

		if (shownSchools.size() == 0) {
			Toast.makeText(owner.getActivity(), "没有你想找的学校呃…", Toast.LENGTH_SHORT).show();
		}

		notifyDataSetChanged();
	}

	/**
	 * Only replaces the source; nothing appears until filterSchools runs. applyFilter only sends a
	 * notify.
	 */
	public void setSchools(List schools, boolean applyFilter) {
		allSchools = schools;
		if (applyFilter) {
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return shownSchools == null ? 0 : shownSchools.size();
	}

	@Override
	public Object getItem(int position) {
		// Past the end this returns null, and getItemId turns that into 0.
		return getCount() <= position ? null : shownSchools.get(position);
	}

	@Override
	public long getItemId(int position) {
		Category s = getSchool(position);
		return s == null ? 0 : s.getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = owner.getActivity().getLayoutInflater().inflate(R.layout.ucenter_school_item, parent, false);
		}

		CheckedTextView textView = (CheckedTextView) convertView.findViewById(R.id.text1);
		Category school = getSchool(position);
		textView.setText(school.getName());

		// Rebuilds the checked holder for the selected school's recycled view so unchecking later
		// reaches the view actually on screen.
		if (school == owner.selectedSchool) {
			textView.setChecked(true);
			owner.checkedHolder = new SchoolItemHolder(owner, position, textView);
			convertView.setTag(owner.checkedHolder);
		} else {
			textView.setChecked(false);
			convertView.setTag(new SchoolItemHolder(owner, position, textView));
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids come from Category.getId(), so stable ids rely on those being unique.
		return true;
	}
}
