/*
 * Handles a subject picked in the title popup by showing the adaptive-learning entry only for
 * profile subject 2, then retitling, rebuilding the quick menu and reloading the schedule.
 */
package com.pelmetor.uda.ui.fragment.section;

import android.view.View;

import com.pelmetor.uda.course.Subject;
import com.pelmetor.uda.ui.view.OnSubjectPickedListener;

class ChapterSelectListener implements OnSubjectPickedListener {
    final ScheduleFragment fragment;

    ChapterSelectListener(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubjectPicked(Subject subject) {
        // Reads the profile's subject, not the one picked.
        if (fragment.getApp().getUserProfile().getSubjectId() == 2) {
            fragment.alEntry.setVisibility(View.VISIBLE);
        } else {
            fragment.alEntry.setVisibility(View.GONE);
        }
        fragment.updateTitle(subject);
        fragment.buildQuickMenu(subject.getId());
        fragment.refreshSchedule();
    }
}
