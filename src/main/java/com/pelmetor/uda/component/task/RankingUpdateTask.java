/*
 * Background task that reports a monster result to the API service with the force flag. On success
 * it runs the base onSuccess and then asks the manager to check for completed missions, chaining a
 * found monster to the mission-complete screen. Failures get the base error handling, so no
 * mission check follows.
 */
package com.pelmetor.uda.component.task;

import android.content.Context;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

class RankingUpdateTask extends BackgroundTask<Void> {

	final MissionDialogManager owner;

	boolean force;
	Context context;

	public RankingUpdateTask(MissionDialogManager missionDialogManager, boolean force, Context context)
	{
		super();
		owner = missionDialogManager;
		this.force = force;
		this.context = context;
	}

	@Override
	protected void onSuccess(Void result)
	{
		onRankingUpdated(result);

	}

	protected void onRankingUpdated(Void result)
	{
		super.onSuccess(result);
		owner.checkMissionComplete(context);
	}

	@Override
	protected Void doInBackground() throws WrappedException, BizException
	{
		return updateRanking();
	}

	protected Void updateRanking() throws WrappedException, BizException
	{
		UdaApplication.getInstance().getApiService().reportMonster(force);
		return null;
	}

}
