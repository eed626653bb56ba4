/*
 * Binds an OpenIdToken to the account through sessionStore.bindQq, then reloads the current user's
 * UserProfile2 and saves it as a record. On success that profile becomes the application session
 * before ListenerTask passes it to the TaskListener.
 */
package com.pelmetor.uda.account;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.api.ListenerTask;
import com.pelmetor.uda.api.TaskListener;
import com.pelmetor.uda.auth.OpenIdToken;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

class BookSyncTask extends ListenerTask
{
	final BookServiceImpl outer;
	final OpenIdToken book;
	
	BookSyncTask(BookServiceImpl outer, TaskListener listener, OpenIdToken book)
	{
		super(listener);
		this.outer = outer;
		this.book = book;
	}
	
	public void onBookSynced(UserProfile2 schedule)
	{
		UdaApplication
			.getInstance()
			.setSession(schedule);
		// Called after setSession, so the listener already sees the new session.
		super.onSuccess(schedule);
	}
	
	@Override
	public void onSuccess(Object result)
	{
		onBookSynced((UserProfile2)result);
	}
	
	@Override
	public Object runTask()
		throws WrappedException, BizException
	{
		return syncBook();
	}
	
	public UserProfile2 syncBook()
		throws WrappedException, BizException
	{
		// If the bind throws, runTask ends here and nothing is fetched or saved.
		outer.sessionStore.bindQq(book);

		int userId = outer.preferences.getCurrent()
			.getSubjectId();
		UserProfile2 schedule = 
			outer.sessionStore.getProfile(0, userId);
		outer.preferences.saveRecord(schedule);
		return schedule;
	}
}
