/*
 * Fetches the weekly subject plan off the main thread and hands it to the activity. doInBackground
 * calls the API service, onSuccess casts the result to PlanList and passes it to showSubjectPlan,
 * and onError passes the exception to the activity's handleError.
 */
package com.pelmetor.uda.ui.activity.plan;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.study.PlanList;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

class LoadSubjectTask extends BackgroundTask
{
    final EditorSubjectPlanActivity activity;

    LoadSubjectTask(EditorSubjectPlanActivity activity)
    {
    	this.activity = activity;    	
    }

	@Override
	public void onError(Exception e)
	{
		activity.handleError(e);
	}

	@Override
	public void onSuccess(Object result)
	{
		onLoaded((PlanList)result);
	}

	@Override
	public Object doInBackground() throws WrappedException, BizException
	{
		return loadSubjectPlan();
	}

	public void onLoaded(PlanList subjectPlan)
	{
		activity.showSubjectPlan(subjectPlan);
	}

	public PlanList loadSubjectPlan() throws WrappedException, BizException
	{
		return activity.getApp().getApiService().getWeeklySubjectPlan();
	}	
}
