/*
 * Background task that confirms the mission for the given level through the API service. It then
 * reports the outcome to the optional UpgradeCallback: failure after the base onError, success
 * after the base onSuccess. The result type is Void, so only success or failure carries meaning.
 */
package com.pelmetor.uda.component.task;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

class LevelUpgradeTask extends BackgroundTask<Void> {

	final MissionDialogManager owner;
	private int level;
	private UpgradeCallback callback;

	public LevelUpgradeTask(MissionDialogManager missionDialogManager, int level, UpgradeCallback callback)
	{
		super();
		this.owner = missionDialogManager;
		this.level = level;
		this.callback = callback;
	}

	@Override
	protected void onError(Exception e)
	{
		super.onError(e);
		if (callback != null) {
			callback.onUpgradeFailure();
		}
	}

	@Override
	protected void onSuccess(Void result)
	{
		onUpgraded(result);
	}

	protected void onUpgraded(Void result)
	{
		super.onSuccess(result);
		if (callback != null) {
			callback.onUpgradeSuccess();
		}
	}

	@Override
	protected Void doInBackground() throws WrappedException, BizException
	{
		return requestUpgrade();
	}

	protected Void requestUpgrade() throws WrappedException, BizException
	{
		// Exceptions from confirmMission propagate out of doInBackground. null is returned only
		// after the call completes.
		UdaApplication.getInstance().getApiService().confirmMission(level);
		return null;
	}

}
