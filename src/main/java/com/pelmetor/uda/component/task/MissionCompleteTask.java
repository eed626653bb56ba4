/*
 * Queries missions in the background. When the list is non-empty, it starts
 * MissionCompleteActivity with each mission serialized to a JSON string under the "mission_list"
 * extra. onError is not overridden, so failures get the base BackgroundTask handling.
 */
package com.pelmetor.uda.component.task;

import android.content.Context;
import android.content.Intent;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.mission.Mission;
import com.pelmetor.uda.ui.activity.mission.MissionCompleteActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务完成显示。
 */
class MissionCompleteTask extends BackgroundTask<List<Mission>> {

	final MissionDialogManager owner;
	private Context context;

	public MissionCompleteTask(MissionDialogManager missionDialogManager, Context context)
	{
		super();
		this.owner = missionDialogManager;
		this.context = context;
	}

	@Override
	protected void onSuccess(List<Mission> result)
	{
		showMissionComplete(result);
	}

	protected void showMissionComplete(List<Mission> list)
	{
		// A null or empty list launches nothing.
		if (list == null || list.isEmpty())
			return;
		// Sized to the list, with order kept, so the activity receives the missions in query
		// order.
		ArrayList<String> styleList = new ArrayList<String>(list.size());
		for (Mission mission : list) {
			styleList.add(mission.toJsonString());
		}
		Intent intent = new Intent(this.context, MissionCompleteActivity.class);
		intent.putStringArrayListExtra("mission_list", styleList);
		// No NEW_TASK flag is set, so this start depends on context being an Activity.
		context.startActivity(intent);
	}

	@Override
	protected List<Mission> doInBackground() throws WrappedException, BizException
	{
		return fetchCompletedMissions();
	}

	protected List<Mission> fetchCompletedMissions() throws WrappedException, BizException
	{
		return UdaApplication.getInstance().getApiService().queryMissions();
	}
}
