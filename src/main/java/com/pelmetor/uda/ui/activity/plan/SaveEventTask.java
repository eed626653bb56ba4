/*
 * Saves the event off the main thread while a loading indicator shows. When editing it calls
 * editEventItem and yields 0. When adding it calls addEventItem with the day and yields the
 * returned id. On success a non-zero id is stored on the event before returnResult, so a new item
 * goes back with its id. onFinish dismisses the progress.
 */
package com.pelmetor.uda.ui.activity.plan;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

class SaveEventTask extends BackgroundTask
{
    final EditorEventActivity activity;

    SaveEventTask(EditorEventActivity activity)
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

	public void onSaved(Integer eventId)
	{
		// 0 marks the edit path, so an existing item keeps its id.
		if (eventId != 0)
		{
			activity.event.setId(eventId);
		}
		activity.returnResult();
	}

	@Override
	public void onSuccess(Object result)
	{
		onSaved((Integer) result);
	}

	@Override
	public Object doInBackground() throws WrappedException, BizException
	{
		return saveEvent();
	}

	@Override
	public void onFinish()
	{
		activity.dismissProgress();
	}
	
	public Integer saveEvent() throws WrappedException, BizException
	{
		Integer eventId = 0;
		
		if (activity.editing)
        {
			activity.getApp().getApiService().editEventItem(activity.event);
        }
        else
        {
        	eventId = activity.getApp().getApiService().addEventItem(activity.event, activity.date);
        }
		
		return eventId;
	}
}
