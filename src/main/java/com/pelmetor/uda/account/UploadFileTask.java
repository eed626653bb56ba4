/*
 * Uploads a file as the avatar through sessionStore, then refetches the current user's
 * UserProfile2, appends it to the stored records and returns it. On success that profile becomes
 * the application session before ListenerTask passes it to the TaskListener.
 */
package com.pelmetor.uda.account;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.api.ListenerTask;
import com.pelmetor.uda.api.TaskListener;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

import java.io.File;

class UploadFileTask extends ListenerTask
{
	final BookServiceImpl outer;
	final File file;
	
	UploadFileTask(BookServiceImpl outer, TaskListener listener, File file)
	{
		super(listener);
		this.outer = outer;
		this.file = file;
	}
	
	public void onUploaded(UserProfile2 user)
	{
		UdaApplication
			.getInstance()
			.setSession(user);
		super.onSuccess(user);
	}
	
	@Override
	public void onSuccess(Object result)
	{
		onUploaded((UserProfile2)result);
	}
	
	@Override
	public Object runTask() throws WrappedException, BizException 
	{
		return uploadFile();
	}
	
	public UserProfile2 uploadFile() throws WrappedException, BizException
	{
		// If the upload throws, no profile is fetched or appended.
		outer.sessionStore.uploadAvatar(file);
		
		int userId = outer.preferences.getCurrent()
			.getSubjectId();
		UserProfile2 user = 
			outer.sessionStore.getProfile(0, userId);
		outer.preferences.appendRecord(user);
		return user;
	}
}
