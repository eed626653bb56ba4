/*
 * Supplies the rows of the class list, one row per course of the fragment's current selectedClass.
 * It reads the courses through the outer fragment on every call instead of holding its own copy,
 * so after the fragment replaces selectedClass a notifyDataSetChanged call is enough to redraw.
 * Rows are recycled, and each row's arrow, approval marker and count badge are switched by the
 * course status.
 */
package com.pelmetor.uda.ui.fragment.classes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.homework.Classroom;

class ClassListAdapter extends BaseAdapter {

    final ClassListFragment outer;

    ClassListAdapter(ClassListFragment outer) {
        this.outer = outer;
    }


    @Override
    public int getCount() {
        // A group whose course list is null gives zero rows. ClassListTask and ClassSelectListener
        // read this count to decide whether to show the empty view.
        return outer.selectedClass.getCourses() == null ? 0 : outer.selectedClass.getCourses().size();
    }

    @Override
    public Object getItem(int position) {
        return outer.selectedClass.getCourses() == null ? null : outer.selectedClass.getCourses().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup paren) {
        // A new row is inflated only when no recycled view is passed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(outer.getActivity()).inflate(R.layout.homework_class_item, paren, false);
        }
        Classroom classroom = (Classroom) getItem(position);
        ((TextView) convertView.findViewById(R.id.class_name)).setText(classroom.getName());
        ((TextView) convertView.findViewById(R.id.subject)).setText(classroom.getSubjectName());

        View arrow = convertView.findViewById(R.id.arrow);
        View approval = convertView.findViewById(R.id.approval);
        TextView todoAssignment = (TextView) convertView.findViewById(R.id.todo_assignment);

        // Status 2 shows the arrow and the count badge, and hides the badge when the count is zero
        // or less. Status 4 shows only the approval marker, and any other status shows only the
        // arrow. Every branch sets all three views, so a recycled row keeps nothing from the row
        // it showed before.
        switch (classroom.getStatus()) {
            case 2:
                arrow.setVisibility(View.VISIBLE);
                approval.setVisibility(View.GONE);
                todoAssignment.setVisibility(View.VISIBLE);
                if (classroom.getNotificationCount() <= 0) {
                    todoAssignment.setVisibility(View.GONE);
                } else {
                    todoAssignment.setText(String.format("%d", classroom.getNotificationCount()));
                }
                break;
            case 4:
                arrow.setVisibility(View.GONE);
                approval.setVisibility(View.VISIBLE);
                todoAssignment.setVisibility(View.GONE);
                break;
            default:
                arrow.setVisibility(View.VISIBLE);
                approval.setVisibility(View.GONE);
                todoAssignment.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }
}
