/*
 * Saves one setting in two steps. onPreExecute notifies the listener and writes the value at once
 * into the props of the app's user profile. runTask then stores it through preferences.putExtra
 * and returns the current profile for the listener.
 */
package com.pelmetor.uda.account;

import com.pelmetor.common.PropertyUtils;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.api.ListenerTask;
import com.pelmetor.uda.api.TaskListener;
import com.pelmetor.uda.notice.UserProfile;

class PreferenceSaveTask 
	extends ListenerTask
{
	final BookServiceImpl outer;
	final String key;
	final Object value;
	
	PreferenceSaveTask(BookServiceImpl outer, TaskListener listener, String key, Object value)
	{
		super(listener);
		this.outer = outer;
		this.key = key;
		this.value = value;
	}
	
	@Override
	public void onPreExecute()
	{
		super.onPreExecute();
		PropertyUtils.put(UdaApplication
				.getInstance()
				.getUserProfile()
				.getProps()
				, key, value);
		
		// Changing subject also drops the cached BookSchedule object so the old entry is not
		// reused.
		if("subject".equals(key))
			UdaApplication
				.getInstance()
				.removeCachedObject("BookSchedule");
	}
	
	@Override
	public Object runTask()
	{
		return saveSetting();
	}
	
	public UserProfile saveSetting()
	{
		outer.preferences.putExtra(key, value);		
		return outer.preferences.getCurrent();
	}
}
