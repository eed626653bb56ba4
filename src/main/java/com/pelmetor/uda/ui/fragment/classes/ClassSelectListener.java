/*
 * Applies a group picked in the popup. It records the switch with the stats manager, updates the
 * title, the selection and the list, and shows the empty view when the group has no courses. It
 * then replaces any pending SchoolClassTask with one for the picked group's id.
 */
package com.pelmetor.uda.ui.fragment.classes;

import android.view.View;

import com.pelmetor.uda.f.homework.CourseGroup;
import com.pelmetor.uda.ui.view.OnSchoolSelectedListener;
import com.pelmetor.uda.util.AppUtils;

class ClassSelectListener implements OnSchoolSelectedListener {

    final ClassListFragment outer;

    ClassSelectListener(ClassListFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onSchoolSelected(CourseGroup data) {
        outer.getApp().getStatsManager().trackClassSwitchSchool(outer.getActivity());
        outer.setTitleText(data.getName());
        outer.selectedClass = data;
        outer.adapter.notifyDataSetChanged();
        if(outer.adapter.getCount() <= 0){
            outer.emptyView.setVisibility(View.VISIBLE);
        }else{
            outer.emptyView.setVisibility(View.GONE);
        }
        // Cancelling first means a quick second pick does not leave the earlier request running.
        AppUtils.cancelFuture(outer.selectFuture, true);
        outer.selectFuture = new SchoolClassTask(outer, data.getId()).execute(outer.getApp().getTaskExecutor());
    }
}
