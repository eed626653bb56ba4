/*
 * Loads one page of UserProfile2 data for a ProgressListener through the two hooks of
 * TwoPhaseTask. doInBackground returns saved record 0 for the first page (offset 0) and null for
 * any other page. doInBackgroundOrThrow fetches the page remotely with getProfile(offset, limit).
 * A first-page result received through onResultReceived becomes the application session, and
 * onPostExecute saves a non-null first-page result.
 */
package com.pelmetor.uda.account;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.api.ProgressListener;
import com.pelmetor.uda.api.ProgressTask;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

class SchedulePullTask extends ProgressTask
{
	final BookServiceImpl outer;
	final int offset, limit;
	
	SchedulePullTask(BookServiceImpl outer, ProgressListener listener, int offset, int limit)
	{
		super(listener);
		this.outer = outer;
		this.offset = offset;
		this.limit = limit;
	}
	
	protected void persistPage(UserProfile2 schedule)
	{
		// Only a non-null first-page result is saved; e.g. a page at offset 20 is never stored.
		if(schedule != null && isFirstPage())
			outer.preferences.saveRecord(schedule);
	}
	
	protected void applyPage(UserProfile2 schedule)
	{
		if(isFirstPage())
		{
			UdaApplication
				.getInstance()
				.setSession(schedule);
		}
		// ProgressTask forwards this to listener.onSuccess.
		super.onResultReceived(schedule);
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		persistPage((UserProfile2)result);
	}
	
	@Override
	protected void onResultReceived(Object result)
	{
		applyPage((UserProfile2)result);
	}
	
	@Override
	protected Object doInBackground()
	{
		return readLocalSchedule();
	}
	
	@Override
	protected Object doInBackgroundOrThrow() throws WrappedException, BizException 
	{
		return fetchRemoteSchedule();
	}
	
	protected boolean isFirstPage()
	{
		return offset == 0;
	}
	
	protected UserProfile2 readLocalSchedule()
	{
		return isFirstPage() 
			? outer.preferences
				.getRecordAt(0)
			: null;
	}
	
	protected UserProfile2 fetchRemoteSchedule() throws WrappedException, BizException
	{
		return outer.sessionStore.getProfile(offset, limit);
	}
}
