/*
 * Receives a result as UserProfile2, or the exception that ended the task.
 */
package com.pelmetor.uda.api;

import com.pelmetor.uda.notice.UserProfile2;

public interface ResultListener
{
	void onResult(UserProfile2 result);
	
	void onResultError(Exception e);
}
