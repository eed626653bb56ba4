/*
 * Maps a list tap to a CourseSummary and hands it to CoursesFragment.openCourseItem.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.view.View;
import android.widget.AdapterView;

import com.pelmetor.uda.f.course.CourseSummary;

import java.util.List;

class CourseItemClickListener implements AdapterView.OnItemClickListener {
    final CoursesFragment owner;
    final List items;

    CourseItemClickListener(CoursesFragment owner, List data) {
        this.owner = owner;
        this.items = data;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (items != null) {
            // Indexes the list captured when the listener was created; showCourses installs a new
            // listener with each new list, so positions match the adapter's current data.
            CourseSummary courseSummary = (CourseSummary) items.get(position);
            owner.openCourseItem(courseSummary);
        }
    }
}
