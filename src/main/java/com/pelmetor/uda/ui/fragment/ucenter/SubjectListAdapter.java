/*
 * Lists KindInfo entries by kind name for QuestionWrongIndexFragment; SubjectLoadTask installs it
 * with the loaded list.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.notice.KindInfo;

import java.util.List;

class SubjectListAdapter extends BaseAdapter {
	final QuestionWrongIndexFragment owner;

	List subjects;

	public SubjectListAdapter(QuestionWrongIndexFragment owner, List subjects) {
		this.owner = owner;
		this.subjects = subjects;
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return subjects == null ? 0 : subjects.size();
	}

	@Override
	public Object getItem(int position) {
		return subjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; onItemClick reads the item itself, not the id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(owner.getActivity());
		// Reuses a recycled row when one is offered; only the kind-name text is rebound.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ucenter_question_category_item, parent, false);
		}

		// Each entry must be a KindInfo, or this cast throws.
		KindInfo subject = (KindInfo) subjects.get(position);
		TextView item = (TextView) convertView.findViewById(R.id.item);
		item.setText(subject.getKindName());

		return convertView;
	}
}
