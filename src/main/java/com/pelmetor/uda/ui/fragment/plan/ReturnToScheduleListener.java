/*
 * Success callback that records a study schedule click in the stats manager and runs the mission
 * completion check. It then opens MainActivity with its current_tab extra set to ScheduleFragment.
 */
package com.pelmetor.uda.ui.fragment.plan;

import android.content.Intent;

import com.pelmetor.uda.api.NoopListener;
import com.pelmetor.uda.component.task.MissionDialogManager;
import com.pelmetor.uda.notice.UserProfile;
import com.pelmetor.uda.ui.activity.MainActivity;

class ReturnToScheduleListener extends NoopListener {
    final PlanFragment fragment;

    ReturnToScheduleListener(PlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object value) {
        returnToSchedule((UserProfile) value);
    }

    public void returnToSchedule(UserProfile result) {
        fragment.getApp().getStatsManager().trackStudyScheduleClick(fragment.getActivity());
        MissionDialogManager.getInstance().checkMissionComplete(fragment.getActivity());
        // Starting an Intent needs the host activity, so a detached fragment skips the navigation.
        if (fragment.getActivity() != null) {
            Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
            intent.putExtra("current_tab", "ScheduleFragment");
            fragment.startActivity(intent);
        }
    }
}
