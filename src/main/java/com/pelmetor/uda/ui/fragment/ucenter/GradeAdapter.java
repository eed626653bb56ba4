/*
 * Backs the grade list of GradeExamSelectFragment, one CheckedTextView row per GradeInfo, with the
 * check mark taken from the owner's list view.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.notice.GradeInfo;

import java.util.List;

/**
 * Grade rows for GradeExamSelectFragment, one checkable name each.
 */
class GradeAdapter extends BaseAdapter {
    final GradeExamSelectFragment owner;
    final List grades;

    GradeAdapter(GradeExamSelectFragment owner, List grades) {
        this.owner = owner;
        this.grades = grades;
    }

    @Override
    public int getCount() {
        // A null list gives no rows.
        return grades == null ? 0 : grades.size();
    }

    @Override
    public Object getItem(int position) {
        return grades.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The grade number serves as the row id.
        return ((GradeInfo) getItem(position)).getGrade();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = owner.getActivity().getLayoutInflater().inflate(R.layout.ucenter_school_item, parent, false);
        }
        CheckedTextView textView = (CheckedTextView) convertView.findViewById(R.id.text1);
        textView.setText(((GradeInfo) getItem(position)).getName());
        // The mark is read from the ListView's own single choice on every bind, so a recycled row
        // never keeps a mark from another position.
        textView.setChecked(owner.listView.isItemChecked(position));
        return convertView;
    }
}
