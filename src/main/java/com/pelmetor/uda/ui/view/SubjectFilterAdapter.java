/*
 * Lists the owner popup's subjects as text rows, each showing the subject's name. The row whose
 * subject id matches the user profile's subject id gets the clickable colour, and the others get
 * the plain colour. Count, item and id all read owner.subjects directly, so a changed list shows
 * on the next redraw.
 */
package com.pelmetor.uda.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.course.Subject;

class SubjectFilterAdapter extends BaseAdapter {

    final SubjectFilterPopup owner;

    SubjectFilterAdapter(SubjectFilterPopup owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.subjects == null ? 0 : owner.subjects.size();
    }

    @Override
    public Object getItem(int i) {
        return owner.subjects == null ? null : owner.subjects.get(i);
    }

    @Override
    public long getItemId(int i) {
        Object object = getItem(i);
        // Item ids are subject ids, or 0 when there is no list.
        return object == null ? 0 : ((Subject) object).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A row is inflated only when the list view has none to recycle. A recycled row just
            // gets new text and colour.
            view = LayoutInflater.from(owner.getContext()).inflate(R.layout.subject_select_list_item, viewGroup, false);
        }

        TextView textView = (TextView) view.findViewById(R.id.subject_text);
        Subject subject = (Subject) getItem(i);
        textView.setText(subject.getName());

        if (UdaApplication.getInstance().getUserProfile().getSubjectId() == subject.getId()) {
            textView.setTextColor(owner.context.getResources().getColor(R.color.clickable_text_color));
        } else {
            textView.setTextColor(owner.context.getResources().getColor(R.color.functional_text_color));
        }
        return view;
    }
}
