/*
 * Base for background tasks that report to an optional TaskListener. Each lifecycle hook forwards
 * to the matching listener method, so subclasses that override onSuccess call super to keep the
 * listener informed.
 */
package com.pelmetor.uda.api;

import com.pelmetor.uda.component.async.BackgroundTask;

public abstract class ListenerTask extends BackgroundTask
{
	private TaskListener listener;
	
	public ListenerTask(TaskListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void onPreExecute()
	{
		if(listener != null)
			listener.onStart();
	}
	
	@Override
	public void onError(Exception e)
	{
		if(listener != null)
			listener.onError(e);
	}
	
	@Override
	public void onSuccess(Object result)
	{
		if(listener != null)
			listener.onSuccess(result);
	}
	
	@Override
	public void onFinish() 
	{
		if(listener != null)
			listener.onFinish();
	}
}
