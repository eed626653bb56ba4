/*
 * Runs UdaApplication.onSetup() as a background task and reports to an optional
 * CompletionListener: onDone on success, onFail with the exception on error.
 */
package com.pelmetor.uda.account;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.api.CompletionListener;
import com.pelmetor.uda.component.async.BackgroundTask;

class ClearDeviceTask
		extends BackgroundTask
{
	final DeviceStoreImpl outer;
	
	private CompletionListener callback;
	
	ClearDeviceTask(DeviceStoreImpl outer, CompletionListener callback)
	{
		this.outer = outer;
		this.callback = callback;
	}
	
	@Override
	public void onError(Exception e) 
	{
		if(callback != null)
			callback.onFail(e);
	}

	@Override
	public void onSuccess(Object result)
	{
		// clearDevice returns null, so this cast always holds.
		onComplete((Void)result);
	}
	
	public void onComplete(Void ignored)
	{
		if(callback != null)
			callback.onDone();
	}
	
	@Override
	public Object runTask() 
	{
		return clearDevice();
	}
	
	public Void clearDevice()
	{
		UdaApplication.getInstance().onSetup();			
		return null;
	}
}
