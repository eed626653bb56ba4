/*
 * Account operations: one inline list of subject items and asynchronous calls that report to a
 * listener, most of them returning a Future. The listener type differs per call: TaskListener,
 * ProgressListener, UserListener, ResultListener or BookCallback.
 */
package com.pelmetor.uda.api;

import com.pelmetor.uda.auth.OpenIdToken;
import com.pelmetor.uda.notice.UserProfile2;

import java.io.File;
import java.util.List;
import java.util.concurrent.Future;

public interface BookService
{
	List getDeviceItems();
	
	/**
	 * The implementation passes these on as offset and limit.
	 */
	Future fetchSchedule(int startIndex, int endIndex
			, TaskListener callback);
	
	Future fetchScheduleWithProgress(int startIndex, int endIndex
			, ProgressListener callback);
	
	Future fetchUserInfo(UserListener callback);	
	
	Future refreshSchedule(ResultListener callback);
	
	Future syncBook(OpenIdToken token, TaskListener callback);
	
	Future syncBookWithResult(OpenIdToken token, ResultListener callback);
	
	Future fetchBookSchedule(UserProfile2 user, TaskListener callback);
	
	Future uploadFile(File file, TaskListener callback);
	
	Future queryBooks(String category, String type, ResultListener callback);	
	
	Future queryBooksByType(String category, String type
			, String code, TaskListener callback);
	
	Future queryBooksByTypeWithResult(String category, String type
			, String code, BookCallback callback);
	
	void saveSetting(String key, Object value, TaskListener callback);
}
