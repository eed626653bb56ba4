/*
 * Saves the day's gain text off the main thread while a loading indicator shows. On success it
 * runs the mission reward check and finishes with the text in res_gain. Errors go to handleError,
 * and onFinish dismisses the progress.
 */
package com.pelmetor.uda.ui.activity.plan;

import android.app.Activity;
import android.content.Intent;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.component.task.MissionDialogManager;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

class SaveGainTask extends BackgroundTask
{
    final EditorGainActivity activity;

    SaveGainTask(EditorGainActivity activity)
    {
    	this.activity = activity;
    }
    
	@Override
	public void onPreExecute()
	{
		activity.showDefaultLoading();
	}

	@Override
	public void onError(Exception e)
	{
		activity.handleError(e);
	}

	@Override
	public void onSuccess(Object result)
	{
		// The background result is always null. Only the fact that the save completed matters.
		onSaved((Void) result);
	}

	public void onSaved(Void result)
	{
		MissionDialogManager.getInstance().checkReward(activity);
		Intent i = activity.getIntent();
		i.putExtra("res_gain", activity.gain.getText());
		activity.setResult(Activity.RESULT_OK, i);
		activity.finish();		
	}

	@Override
	public Object doInBackground() throws WrappedException, BizException
	{
		return saveGain();
	}

	@Override
	public void onFinish()
	{
		activity.dismissProgress();
	}
	
	public Void saveGain() throws WrappedException, BizException
	{
		activity.getApp().getApiService().editDailyGain(activity.gain, activity.date);
        return null;
	}	
}
