/*
 * Selects books on the server for the given offset and limit, then refetches a UserProfile2 and
 * appends it to the stored records. On success that profile becomes the session, the cached
 * BookSchedule object is removed, and ListenerTask passes the result to the TaskListener.
 */
package com.pelmetor.uda.account;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.api.ListenerTask;
import com.pelmetor.uda.api.TaskListener;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

class SelectBookTask extends ListenerTask
{
	final BookServiceImpl outer;
	final int offset, limit;
	
	SelectBookTask(BookServiceImpl outer, TaskListener listener, int offset, int limit)
	{
		super(listener);
		this.outer = outer;
		this.offset = offset;
		this.limit = limit;
	}
	
	public void onScheduleFetched(UserProfile2 schedule)
	{
		UdaApplication
			.getInstance()
			.setSession(schedule);

		// Dropping the cache after setSession keeps later reads of BookSchedule from returning the
		// schedule from before the selection.
		UdaApplication
			.getInstance()
			.removeCachedObject("BookSchedule");
		
		super.onSuccess(schedule);
	}
	
	@Override
	public void onSuccess(Object result)
	{
		onScheduleFetched((UserProfile2)result);
	}
	
	@Override
	public Object runTask() throws WrappedException, BizException 
	{
		return fetchSchedule();
	}
	
	public UserProfile2 fetchSchedule() throws WrappedException, BizException
	{
		// If selectBook throws, nothing is fetched or appended.
		outer.sessionStore.selectBook(offset, limit);

		UserProfile2 schedule = 
			outer.sessionStore.getProfile(0, offset);
		outer.preferences.appendRecord(schedule);
		return schedule;
	}
}
