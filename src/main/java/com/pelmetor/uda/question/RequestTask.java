/*
 * Runs one data-store query for an ExerciseAnswerSubmitter in the background, then calls the
 * FavoriteCallback's onFavoriteChanged. Request type 100003 calls queryChildren with the id and
 * payload. Any other type calls queryByKey with the id as a path; e.g. apiId 42 becomes "/42". The
 * callback is also handed to the query itself.
 */
package com.pelmetor.uda.question;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.component.pager.FavoriteCallback;
import com.pelmetor.uda.exception.TimeoutException;

class RequestTask extends BackgroundTask
{
	final ExerciseAnswerSubmitter outer;
	private int requestType;
	private int apiId;
	private String payload;
	private FavoriteCallback callback;
	
	public RequestTask(ExerciseAnswerSubmitter outer, int requestType, int apiId, String payload, FavoriteCallback callback)
	{
		this.outer = outer;
		this.requestType = requestType;
		this.apiId = apiId;
		this.payload = payload;
		this.callback = callback;
	}
	
	@Override
	public void onSuccess(Object result)
	{
		onComplete((Void)result);
	}
	
	public void onComplete(Void ignored)
	{
		if(callback != null)
			callback.onFavoriteChanged();
	}
	
	@Override
	public Object runTask()
			throws TimeoutException
	{
		return runRequest();
	}
	
	public Void runRequest()
			throws TimeoutException
	{
		// request type 100003 also sends the payload
		if(requestType == 100003)
			UdaApplication.getInstance()
				.getDataStore()
				.queryChildren(apiId, payload, callback);
		else
			UdaApplication.getInstance()
				.getDataStore()
				.queryByKey("/" + apiId, callback);
		// Always null, so the Void cast in onSuccess holds.
		return null;
	}
}
