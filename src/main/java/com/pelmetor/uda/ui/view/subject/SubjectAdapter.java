/*
 * Grid adapter that shows the popup's current subject list. It reads popup.currentSubjects on
 * every call, so swapping that list and calling notifyDataSetChanged changes what the grid shows.
 * Each cell shows a node's name with its selected state.
 */
package com.pelmetor.uda.ui.view.subject;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.comment.SubjectNode;

class SubjectAdapter extends BaseAdapter {

	final SubjectSelectPopup popup;

	SubjectAdapter(SubjectSelectPopup popup) {
		this.popup = popup;
	}

	@Override
	public int getCount() {
		// Zero rows until the popup has chosen a list.
		return popup.currentSubjects == null ? 0 : popup.currentSubjects.size();
	}

	@Override
	public Object getItem(int postion) {
		return popup.currentSubjects == null ? null : (SubjectNode) popup.currentSubjects.get(postion);
	}

	@Override
	public long getItemId(int position) {
		SubjectNode subject = (SubjectNode) getItem(position);
		// 0 when there is no list.
		return subject == null ? 0 : subject.getId();
	}

	@Override
	public View getView(int position, View baseView, ViewGroup parent) {

		if (baseView == null)
			baseView = LayoutInflater.from(popup.context).inflate(R.layout.subject_select_list_item, parent, false);

		TextView childSubjectName = (TextView) baseView.findViewById(R.id.subject_text);
		SubjectNode child = (SubjectNode) getItem(position);
		// The selected state comes from the node, as set by SubjectSelectPopup.markSelected.
		childSubjectName.setSelected(child.isSelected());
		childSubjectName.setText(child.getName());
		return baseView;
	}
}
