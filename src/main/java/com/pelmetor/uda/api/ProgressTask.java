package com.pelmetor.uda.api;

import com.pelmetor.uda.component.async.TwoPhaseTask;

/**
 * Maps each TwoPhaseTask callback to a ProgressListener: intermediate results go to onProgress and
 * the final result goes to onSuccess.
 */
public abstract class ProgressTask extends TwoPhaseTask
{
	private ProgressListener listener;
	
	public ProgressTask(ProgressListener listener)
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
	protected void onIntermediate(Object result)
	{
		if(listener != null)
			listener.onProgress(result);
	}
		
	@Override
	protected void onResultReceived(Object result)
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
