/*
 * Receives either a loaded UserProfile2 or the exception that stopped loading.
 */
package com.pelmetor.uda.api;

import com.pelmetor.uda.notice.UserProfile2;

public interface BookCallback 
{
	void onBookLoaded(UserProfile2 user);
	
	void onBookError(Exception e);
}
